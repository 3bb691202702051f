/*
 * Fetches a user's completed-offer transactions over HTTPS on the thread that runs it, and
 * delivers the outcome to the callback through the handler. run builds the URL from the publisher,
 * account and user ids and sets the User-Agent through the shared ObroroClient. It then branches
 * on the status: 204 yields an empty list, 200 has its body parsed with Gson into Transaction
 * objects from the "transactions" array, and any other status or any exception becomes a failure.
 * The finally block disconnects the connection whenever one was opened.
 */
package obroro.sdk.request;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.adscendmedia.sdk.rest.model.Transaction;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import app.network.ResponseCallback;
import util.NameUtils;

public final class CompletedOffersTask implements Runnable {
    public final ObroroClient client;
    public final String publisherId;
    public final String accountId;
    public final String userId;
    public final Context context;
    public final Handler handler;
    public final ResponseCallback callback;

    public CompletedOffersTask(ObroroClient client, String publisherId, String accountId, String userId, Context context, Handler handler, ResponseCallback callback) {
        this.client = client;
        this.publisherId = publisherId;
        this.accountId = accountId;
        this.userId = userId;
        this.context = context;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Declared outside the try so the finally block can reach it; it stays null if building
        // the URL or opening the connection throws.
        HttpsURLConnection urlConnection = null;
        try {
            Uri.Builder builder = new Uri.Builder();
            // Each id is its own path segment, so Uri.Builder percent-encodes it; e.g. a userId of
            // "a/b" becomes "a%2Fb" rather than two segments.
            builder
                    .scheme("https")
                    .authority("adscendmedia.com")
                    .appendPath("adwall")
                    .appendPath("api")
                    .appendPath("publisher").appendPath(publisherId)
                    .appendPath("profile").appendPath(accountId)
                    .appendPath("user").appendPath(userId)
                    .appendPath("transactions.json")
                    .appendQueryParameter("notification", "1");
            String urlString = builder.build().toString();
            Log.d(client.logTag, "getCompletedOffers " + urlString);
            URL url = new URL(urlString);
            urlConnection = (HttpsURLConnection) url.openConnection();
            // Must come before getResponseCode, which sends the request; request properties can't
            // be changed once the connection is established.
            client.applyUserAgent(context, urlConnection);
            // Blocks until the status line arrives, so run has to execute off the main thread.
            final int responseCode = urlConnection.getResponseCode();
            Log.d(client.logTag, "getCompletedOffers response code: " + responseCode);
            String responseString;
            // 204 No Content counts as success with an empty list, the same shape a 200 with zero
            // transactions would give.
            if (responseCode == 204) {
                handler
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                // Posting through the handler moves the callback onto the
                                // handler's looper thread; the null check lets a caller omit the
                                // callback.
                                if (callback != null) {
                                    callback.onSuccess(responseCode, new ArrayList());
                                }
                            }
                        });
            } else if( responseCode == 200 ) {
                responseString = NameUtils.readStream(urlConnection.getInputStream());
                Log.d(client.logTag, responseString);
                final Gson gson = new Gson();
                StringReader stringReader = new StringReader(responseString);
                JsonElement element;
                // Parse the whole body and reject trailing content
                try {
                    JsonReader jsonReader = new JsonReader(stringReader);
                    element = JsonParser.parseReader(jsonReader);
                    // A JsonNull root skips the trailing check; otherwise anything after the first
                    // value, e.g. "{} x", is rejected, and the rethrown Gson exceptions end in the
                    // outer catch as onFailure(0, "").
                    if (!(element instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("Did not consume the entire document.");
                    }
                } catch (MalformedJsonException ex) {
                    throw new JsonSyntaxException(ex);
                } catch (IOException ex) {
                    throw new JsonIOException(ex);
                } catch (NumberFormatException ex) {
                    throw new JsonSyntaxException(ex);
                }
                // Requires a top-level object holding a "transactions" array; a missing key or
                // other shape throws here and ends in onFailure(0, "") instead of a partial list.
                JsonArray transactions = element.getAsJsonObject().get("transactions").getAsJsonArray();
                Log.d(client.logTag, String.valueOf(transactions.size()) + " Offers Received with Status Code: " + responseCode);
                // Final so the posted Runnable can capture it; elements map one to one, in the
                // server's order.
                final List<Transaction> finalTransactions = new ArrayList<>();
                for (JsonElement transactionElement : transactions) {
                    finalTransactions.add(gson.fromJson(transactionElement, Transaction.class));
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(responseCode, finalTransactions);
                        }
                    }
                });
            } else {
                // Every other status, including redirects and server errors, is reported with its
                // real code, and the body is not read.
                Log.d(client.logTag, "Failure in Connecting to Server");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(responseCode, "Failure in Connecting to Server");
                        }
                    }
                });
            }
        } catch (Exception e) {
            // URL, network and JSON failures all collapse into status 0 with an empty message, so
            // callers can't tell them apart.
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(0, "");
                    }
                }
            });
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

}
