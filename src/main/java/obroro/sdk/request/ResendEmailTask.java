/*
 * Sends an empty POST over HTTPS that asks the server to resend a verification email for a user
 * profile, and reports the outcome on the Handler's thread. Status 200 gives onSuccess(200, "")
 * after the body is read and logged. Any other status, and any exception, gives onFailure with
 * code 0.
 */
package obroro.sdk.request;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import app.network.ResponseCallback;
import util.NameUtils;

public final class ResendEmailTask implements Runnable {
    public final ObroroClient api;
    public final ResponseCallback callback;
    public final Handler handler;
    public final String publisherId;
    public final String profileId;
    public final String userId;

    @Override
    public final void run() {
        HttpsURLConnection connection = null;
        try {
            // The path has a fixed "4" segment between user-profile and userId, followed by the
            // userId and profileId segments.
            Uri.Builder builder = new Uri.Builder();
            // userId and profileId go in as path segments. Uri.Builder encodes each one, so a '/'
            // inside them does not add a segment.
            builder.scheme("https").authority("adscendmedia.com").appendPath("v1").appendPath("publisher")
                    .appendPath(this.publisherId).appendPath("user-profile").appendPath("4").appendPath(userId)
                    .appendPath(profileId).appendPath("email").appendPath("verification.json");
            String url = builder.build().toString();
            Log.d(api.logTag, "resendEmail " + url);
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // setRequestMethod has to come before getResponseCode, which connects and sends the
            // request; no body is written, so the POST is empty.
            connection.setRequestMethod("POST");
            final int responseCode = connection.getResponseCode();
            Log.d(api.logTag, "resendEmail response code: " + responseCode);
            if (responseCode == 200) {
                // The body is only read and logged; the callback receives an empty string in its
                // place.
                String responseStr = NameUtils.readStream(connection.getInputStream());
                Log.d(api.logTag, responseStr);
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ResendEmailTask.this.callback.onSuccess(responseCode, "");
                    }
                });
            } else {
                Log.d(api.logTag, "Failure in Connecting to Server");
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // For non-200 replies the callback gets 0 instead of the real status, so
                        // it sees the same code as the exception path.
                        ResendEmailTask.this.callback.onFailure(0, "Failure in Connecting to Server");
                    }
                });
            }
        } catch (Exception e) {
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
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * userId comes before profileId here, the same order the two segments take in the URL path.
     */
    public ResendEmailTask(ObroroClient api, String publisherId, String userId, String profileId, Handler handler,
            ResponseCallback callback) {
        this.api = api;
        this.publisherId = publisherId;
        this.userId = userId;
        this.profileId = profileId;
        this.handler = handler;
        this.callback = callback;
    }
}
