/*
 * Sends a JSON result on a background thread through NetworkClient.request. doInBackground returns
 * the response, or null if anything throws.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import app.batch.NetworkClient;

import java.net.URLEncoder;

/**
 * Sends a tracked click's result (JSON) to its endpoint on the SDK's host.
 */
public final class SubmitTask extends AsyncTask<String, Void, String> {
    public final Activity activity;
    public final String json;
    public final String endpoint;

    public SubmitTask(Activity activity, String json, String endpoint) {
        this.activity = activity;
        this.json = json;
        this.endpoint = endpoint;
    }

    @Override
    public final String doInBackground(String... params) {
        try {
            // Encoding turns characters such as & and = into percent escapes, so the JSON stays
            // one parameter value.
            return NetworkClient.request(this.activity, this.endpoint, "&result=" + URLEncoder.encode(this.json, "UTF-8"));
        } catch (Exception ex) {
            return null;
        }
    }
}
