/*
 * Submits a support ticket by POSTing to the tickets endpoint, with every ticket field carried as
 * a URL query parameter. run builds the URL from the publisher and account ids plus the static
 * ObroroClient.profileId, sends the request, and posts success for 201 or a failure for any other
 * status to the callback on the handler's thread. Exceptions are reported as onFailure(0, ""), and
 * the finally block disconnects whenever a connection was opened.
 */
package obroro.sdk.request;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import app.network.ResponseCallback;
import app.offer.SupportTicket;
import util.NameUtils;

/**
 * The branches for a received status call the callback without a null check, so a callback must be
 * supplied.
 */
public final class TicketSubmitTask implements Runnable {
    public final ObroroClient client;
    public final String publisherId;
    public final String accountId;
    public final SupportTicket ticket;
    public final Handler handler;
    public final ResponseCallback callback;

    public TicketSubmitTask(ObroroClient client, String publisherId, String accountId, SupportTicket ticket, Handler handler, ResponseCallback callback) {
        this.client = client;
        this.publisherId = publisherId;
        this.accountId = accountId;
        this.ticket = ticket;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HttpsURLConnection urlConnection = null;
        try {
            Uri.Builder builder = new Uri.Builder();
            // appendQueryParameter percent-encodes each value, so a message containing spaces or
            // "&" stays a single parameter.
            builder
                    .scheme("https")
                    .authority("adscendmedia.com")
                    .appendPath("adwall")
                    .appendPath("api")
                    .appendPath("publisher").appendPath(publisherId)
                    .appendPath("profile").appendPath(accountId)
                    .appendPath("user").appendPath(ObroroClient.profileId)
                    .appendPath("tickets.json")
                    .appendQueryParameter("name", ticket.name)
                    .appendQueryParameter("email", ticket.email)
                    .appendQueryParameter("message", ticket.message)
                    .appendQueryParameter("click_id", ticket.clickId)
                    .appendQueryParameter("offer_id", ticket.offerId)
                    .appendQueryParameter("subject", ticket.subject)
            ;

            // Optional fields are added only when present, so the server sees no offer_name or
            // completed_at key rather than an empty one.
            if (ticket.offerTitle != null) {
                builder.appendQueryParameter("offer_name", ticket.offerTitle);
            }
            if (ticket.completedAt != null) {
                builder.appendQueryParameter("completed_at", ticket.completedAt);
            }

            String urlString = builder.build().toString();

            URL url = new URL(urlString);
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            // Sends the POST and waits for the status; the ticket travels in the URL, and no
            // request body is written.
            final int responseCode = urlConnection.getResponseCode();
            Log.d(client.logTag, "makePOST " + responseCode);
            // The body is read and thrown away. On an error status getInputStream throws, so the
            // body is read only below 400 and the real status still reaches the failure branch.
            if (responseCode < 400)
                NameUtils.readStream(urlConnection.getInputStream());

            // 201 is the only success status; e.g. a 200 is reported as a failure with the generic
            // message.
            if (urlConnection.getResponseCode() == 201) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(responseCode, new Object());
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(responseCode, "Failure in Connecting to Server");
                    }
                });
            }

        } catch (Exception e) {
            // Any exception, including one from a malformed URL, is reported as status 0 with an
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
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
	}

}
