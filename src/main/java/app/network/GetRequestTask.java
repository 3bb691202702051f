package app.network;

import android.os.Handler;
import android.util.Log;

import com.adscendmedia.sdk.ui.RewardedVideoPlayActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import util.NameUtils;

/**
 * GET task that must run off the main thread. It reads a JSON object from the response and passes
 * its "postback_url" string to onSuccess on the handler's thread.
 */
public final class GetRequestTask implements Runnable {
    public final NetworkClient networkClient;
    public final String url;
    public final Handler handler;
    public final ResponseCallback callback;

    public GetRequestTask(NetworkClient networkClient, String url, Handler handler, RewardedVideoPlayActivity.PostbackUrlCallback callback) {
        this.networkClient = networkClient;
        this.url = url;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET"); // setting Http method
            // getResponseCode sends the request, so a network failure throws here and is reported
            // as onFailure(0, "").
            final int responseCode = connection.getResponseCode();
            Log.d(networkClient.logTag, "makeGET "+responseCode);
            // An error status makes getInputStream throw, so such replies usually end in the catch
            // block rather than the else branch.
            InputStream results = connection.getInputStream();
            String responseString = NameUtils.readStream(results);
            if ((connection.getResponseCode() == HttpURLConnection.HTTP_OK) || connection.getResponseCode() == HttpURLConnection.HTTP_CREATED) {
                StringReader reader = new StringReader(responseString);
                JsonElement json;
                try {
                    JsonReader jsonReader = new JsonReader(reader);
                    // Parses one JSON value from the whole body. Syntax errors and bad numbers
                    // become JsonSyntaxException and read errors JsonIOException; all of them
                    // reach the outer catch.
                    json = JsonParser.parseReader(jsonReader);
                    // the response must hold a single JSON value and nothing after it
                    if (!(json instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("Did not consume the entire document.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                // Requires a top-level object with a "postback_url" member. A missing member or a
                // value of the wrong type throws and is reported as onFailure(0, "").
                final String postbackUrl = json.getAsJsonObject().get("postback_url").getAsString();
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        callback.onSuccess(responseCode, postbackUrl);
                    }

                });
            } else {
                // on failure interface call

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        callback.onFailure(responseCode, "Failure in Connecting to Server");
                    }

                });

            }
        } catch (Exception ex) {
            // on failure interface call
            ex.printStackTrace();
            // Every exception, including parse errors, reports code 0 with an empty reason.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    callback.onFailure(0, "");
                }

            });
        }
    }
}
