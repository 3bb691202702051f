/*
 * A Runnable that sends a POST with no body to its stored URL and posts the outcome through the
 * given Handler, so callbacks run on that Handler's thread. The thread that calls run blocks for
 * the whole request. networkClient only supplies the log tag. A 200 or 201 status leads to
 * onSuccess, any other status to onFailure with that status, and exceptions to onFailure(0, "").
 */
package app.network;

import android.os.Handler;
import android.util.Log;

import com.adscendmedia.sdk.ui.RewardedVideoPlayActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import util.NameUtils;

public final class PostLeadTask implements Runnable {
    public final NetworkClient networkClient;
    public final String url;
    public final Handler handler;
    public final ResponseCallback callback;

    /**
     * The callback is stored as a ResponseCallback, so the nested callback type passed in must
     * implement that interface.
     */
    public PostLeadTask(NetworkClient networkClient, String url, Handler handler, RewardedVideoPlayActivity.PostbackUrlCallback.LeadCallback callback) {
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
            connection.setRequestMethod("POST"); // setting Http method
            // The request is sent here. Connection failures throw and are reported as
            // onFailure(0, "").
            final int responseCode = connection.getResponseCode();
            Log.d(networkClient.logTag, "makePOSTLEAD"+responseCode);
            // For error statuses such as 404, getInputStream throws, so those cases land in the
            // catch with code 0 instead of their status.
            InputStream results = connection.getInputStream();
            // The body is read but plays no part in the outcome.
            String responseString = NameUtils.readStream(results);
            // for POST request
            if ((connection.getResponseCode() == HttpURLConnection.HTTP_OK) || connection.getResponseCode() == HttpURLConnection.HTTP_CREATED) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Success carries a fresh placeholder Object, not the response body.
                        callback.onSuccess(responseCode, new Object());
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
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // An empty reason here tells these exception failures apart from the
                    // status-based failure message above.
                    callback.onFailure(0, "");
                }

            });
        }
    }
}
