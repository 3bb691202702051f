/*
 * Requests one page of offers for a publisher profile over HTTPS, with the user agent applied
 * through the client. The result goes to the listener on the Handler's thread. Status 204 reports
 * an empty list. Status 200 parses the "offers" array and leaves out video-linked offers. Any
 * other status, and any exception, reports onLoadFailed. The connection is disconnected in finally
 * whenever it was opened.
 */
package obroro.sdk.request;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.adscendmedia.sdk.rest.model.Offer;
import com.adscendmedia.sdk.ui.OffersActivity.OffersListener;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import util.NameUtils;

public final class FetchOffersTask implements Runnable {
    public final ObroroClient api;
    public final String publisherId;
    public final String profileId;
    public final String subId;
    public final String offset;
    /**
     * A raw table of extra query parameters. Every key and value must be a String, or the casts in
     * run throw ClassCastException and the request ends in onLoadFailed; a null table fails the
     * same way with a NullPointerException.
     */
    public final Hashtable extraParams;
    public final Context context;
    public final Handler handler;
    /**
     * May be null; each posted runnable checks it before calling it.
     */
    public final OffersListener listener;

    @Override
    public final void run() {
        HttpsURLConnection connection = null;
        try {
            Uri.Builder builder = new Uri.Builder();
            // Fixed query: limit 30, sort_order desc, the caller's offset and internal=1.
            // publisherId and profileId go in as encoded path segments.
            builder.scheme("https").authority("adscendmedia.com").appendPath("adwall").appendPath("api")
                    .appendPath("publisher").appendPath(this.publisherId).appendPath("profile").appendPath(profileId)
                    .appendPath("offers.json").appendQueryParameter("subid1", this.subId)
                    .appendQueryParameter("sort_order", "desc").appendQueryParameter("limit", "30")
                    .appendQueryParameter("offset", offset).appendQueryParameter("internal", "1");
            // Extra parameters are appended after the fixed ones. A key already used above, such
            // as limit, is added a second time rather than replacing the first.
            for (String key : (Set<String>) extraParams.keySet()) {
                builder.appendQueryParameter(key, (String) extraParams.get(key));
            }
            String url = builder.build().toString();
            Log.d(api.logTag, "getOffers " + url);
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // Runs before getResponseCode, which is the call that sends the request.
            api.applyUserAgent(context, connection);
            final int responseCode = connection.getResponseCode();
            Log.d(api.logTag, "getOffers response code: " + responseCode);
            // A 204 reply has no body, so the stream is not read; the listener gets a count of 0
            // and an empty list.
            if (responseCode == 204) {
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onOffersLoaded(responseCode, 0, new ArrayList<>());
                        }
                    }
                });
            } else if (responseCode == 200) {
                String responseStr = NameUtils.readStream(connection.getInputStream());
                Log.d(api.logTag, responseStr);
                Gson gson = new Gson();
                StringReader reader = new StringReader(responseStr);
                JsonElement root;
                try {
                    JsonReader jsonReader = new JsonReader(reader);
                    root = JsonParser.parseReader(jsonReader);
                    if (!(root instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("Did not consume the entire document.");
                    }
                } catch (MalformedJsonException e1) {
                    throw new JsonSyntaxException(e1);
                } catch (IOException e1) {
                    throw new JsonIOException(e1);
                } catch (NumberFormatException e1) {
                    throw new JsonSyntaxException(e1);
                }
                // Expects an object root that holds an "offers" array. A missing key gives null
                // and then a NullPointerException, and a wrong type gives an
                // IllegalStateException; both end in onLoadFailed.
                JsonArray offersArr = root.getAsJsonObject().get("offers").getAsJsonArray();
                // count is taken before filtering, so it can exceed offerList.size(). For example,
                // with 30 offers of which 4 are video-linked, the listener gets a count of 30 and
                // 26 offers.
                final int count = offersArr.size();
                Log.d(api.logTag, offersArr.size() + " Offers Received with Status Code: " + responseCode);
                final ArrayList<Offer> offerList = new ArrayList<>();
                for (JsonElement element : offersArr) {
                    Offer offer = gson.fromJson(element, Offer.class);
                    if (!offer.isVideoAssociatedOffer()) {
                        offerList.add(offer);
                    }
                }
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onOffersLoaded(responseCode, count, offerList);
                        }
                    }
                });
            } else {
                Log.d(api.logTag, "Failure in Connecting to Server");
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                });
            }
        } catch (Exception e1) {
            // URL, network, cast and JSON errors all arrive here and all produce the same
            // onLoadFailed as a bad status.
            e1.printStackTrace();
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public FetchOffersTask(ObroroClient api, String publisherId, String profileId, String subId, String offset,
            Hashtable extraParams, Context context, Handler handler, OffersListener listener) {
        this.api = api;
        this.publisherId = publisherId;
        this.profileId = profileId;
        this.subId = subId;
        this.offset = offset;
        this.extraParams = extraParams;
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }
}
