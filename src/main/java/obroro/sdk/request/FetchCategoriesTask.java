/*
 * Fetches the category list over HTTPS on whichever thread runs it, parses the JSON array into
 * Category objects with Gson, and posts the outcome to the given Handler so that the callback runs
 * on that handler's thread. A 200 response gives onSuccess with the list. Any other status gives
 * onFailure with that status. Any exception, parse errors included, gives onFailure with code 0
 * and an empty message. The connection is disconnected in the finally block whenever it was
 * opened.
 */
package obroro.sdk.request;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.adscendmedia.sdk.rest.model.Category;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import app.network.ResponseCallback;
import app.rewarded.FiltersCategoryCallback;
import util.NameUtils;

public final class FetchCategoriesTask implements Runnable {
    public final ObroroClient api;
    public final String visibility;
    public final Handler handler;
    /**
     * May be null; every posted runnable checks it before calling it.
     */
    public final ResponseCallback callback;

    @Override
    public final void run() {
        HttpsURLConnection connection = null;
        try {
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("https").authority("adscendmedia.com").appendPath("adwall").appendPath("categories.json")
                    .appendQueryParameter("visibility", this.visibility);
            String url = builder.build().toString();
            Log.d(this.api.logTag, "fetchCategories " + url);
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // getResponseCode sends the request, so a network error throws here and ends in the
            // generic catch.
            final int responseCode = connection.getResponseCode();
            Log.d(this.api.logTag, "fetchCategories response code: " + responseCode);
            if (responseCode == 200) {
                String responseStr = NameUtils.readStream(connection.getInputStream());
                Log.d(this.api.logTag, responseStr);
                StringReader reader = new StringReader(responseStr);
                JsonElement root;
                try {
                    JsonReader jsonReader = new JsonReader(reader);
                    root = JsonParser.parseReader(jsonReader);
                    // Strict whole-document check: text after the first JSON value, such as "[]
                    // x", is rejected as a syntax error, unless the parsed value was JSON null.
                    if (!(root instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("Did not consume the entire document.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                // A root that is not an array throws IllegalStateException, which the outer catch
                // turns into onFailure(0, "").
                JsonArray categoriesArr = root.getAsJsonArray();
                Gson gson = new Gson();
                // The list is filled completely before it is posted and is not touched again on
                // this thread, so the handler thread reads a finished list.
                final List categoryList = new ArrayList();
                for (JsonElement jsonElement : categoriesArr) {
                    categoryList.add(gson.fromJson(jsonElement, Category.class));
                }
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (callback != null) {
                            callback.onSuccess(responseCode, categoryList);
                        }
                    }
                });
            } else {
                Log.d(this.api.logTag, "Failure in Connecting to Server");
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (callback != null) {
                            callback.onFailure(responseCode, "Failure in Connecting to Server");
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Also catches the Gson exceptions rethrown during parsing, so the callback cannot
            // tell them apart from network errors.
            e.printStackTrace();
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        callback.onFailure(0, "");
                    }
                }
            });
        } finally {
            // connection is null if URL building or openConnection threw before it was assigned.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * callback is stored as a ResponseCallback, so FiltersCategoryCallback must be a subtype of
     * ResponseCallback.
     */
    public FetchCategoriesTask(ObroroClient api, Handler handler, FiltersCategoryCallback callback) {
        this.api = api;
        // Every instance sends the same visibility query value, "1"; the constructor takes no
        // parameter for it.
        this.visibility = "1";
        this.handler = handler;
        this.callback = callback;
    }
}
