/*
 * Fetches a user's full transaction history, including incomplete offers, and reports it to the
 * callback on the handler's thread. run requests transactions.json with
 * include_incomplete_offers=1. It treats 204 as an empty list, parses a 200 body's "transactions"
 * array into Transaction objects with Gson, and turns any other status or any exception into a
 * failure. Unlike CompletedOffersTask it takes no Context and sets no User-Agent, and the finally
 * block disconnects whenever a connection was opened.
 */
package obroro.sdk.request;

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
import app.survey.TransactionHistoryCallback;
import util.NameUtils;

public final class TransactionHistoryTask implements Runnable {
    public final ObroroClient client;
    public final String publisherId;
    public final String accountId;
    public final String userId;
    public final Handler handler;
    public final ResponseCallback callback;

    /**
     * Takes a TransactionHistoryCallback but stores it as a ResponseCallback, so run uses only
     * onSuccess and onFailure.
     */
    public TransactionHistoryTask(ObroroClient client, String publisherId, String accountId, String userId, Handler handler, TransactionHistoryCallback callback) {
        this.client = client;
        this.publisherId = publisherId;
        this.accountId = accountId;
        this.userId = userId;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HttpsURLConnection urlConnection = null;
        try {
            Uri.Builder builder = new Uri.Builder();
            // Each id is appended as its own segment and percent-encoded; the
            // include_incomplete_offers=1 flag is what separates this request from the
            // completed-offers one.
            builder
                    .scheme("https")
                    .authority("adscendmedia.com")
                    .appendPath("adwall")
                    .appendPath("api")
                    .appendPath("publisher").appendPath(publisherId)
                    .appendPath("profile").appendPath(accountId)
                    .appendPath("user").appendPath(userId)
                    .appendPath("transactions.json")
                    .appendQueryParameter("include_incomplete_offers", "1")
            ;

            String urlString = builder.build().toString();

            Log.d(client.logTag, "getHistory " + urlString);

            URL url = new URL(urlString);
            urlConnection = (HttpsURLConnection) url.openConnection();
            // Sends the GET and blocks until the status arrives, so run must execute on a worker
            // thread.
            final int responseCode = urlConnection.getResponseCode();
            Log.d(client.logTag, "getHistory response code: " + responseCode);
            String responseString, logMessage;
            // An empty history arrives as 204 and reaches the callback as a success with an empty
            // list, not as a failure.
            if (responseCode == 204) {
                logMessage = "No transactions in history";
                Log.d(client.logTag, logMessage);
                final List<Transaction> transactions = new ArrayList<>();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(responseCode, transactions);
                        }
                    }
                });
            } else if( responseCode == 200 ) {
                // The body is read only for 200, so error statuses never touch the input stream,
                // which throws for them.
                responseString = NameUtils.readStream(urlConnection.getInputStream());
                Log.d(client.logTag, responseString);
                StringReader stringReader = new StringReader(responseString);
                JsonElement element;
                // Parse the whole body and reject trailing content
                try {
                    JsonReader jsonReader = new JsonReader(stringReader);
                    element = JsonParser.parseReader(jsonReader);
                    // Anything left after a non-null root, e.g. a second object, makes the whole
                    // response fail instead of using the first value.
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
                // Expects a top-level object with a "transactions" array; any other shape throws
                // and ends in onFailure(0, "").
                JsonArray array = element.getAsJsonObject().get("transactions").getAsJsonArray();
                final Gson gson = new Gson();
                final List<Transaction> transactions = new ArrayList<>();
                for (JsonElement transactionElement : array) {
                    // Elements map one to one onto Transaction objects, preserving the server's
                    // order.
                    transactions.add(gson.fromJson(transactionElement, Transaction.class));
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(responseCode, transactions);
                        }
                    }
                });
            }
            else{
                // Every status other than 200 and 204, including 404, is a failure with its real
                // code and a fixed message.
                logMessage = "Failure in Connecting to Server";
                Log.d(client.logTag, logMessage);
                final String _logMessage = logMessage;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(responseCode,_logMessage);
                        }
                    }
                });
            }

        } catch (Exception e) {
            // URL, I/O and JSON errors all arrive here and reach the callback as status 0 with an
            // empty message.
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
            // The callback receives only already-parsed data, so disconnecting before it runs does
            // not affect it.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
