/*
 * Volley error listener that logs the failed URL with the error and then calls the callback with
 * null, so a null result signals that loading failed.
 */
package app.ads;

import app.ads.UrlCallback;

import com.android.volley.Response;
import q5.AdsLogger;
import com.android.volley.VolleyError;

public final class UrlLoadListener implements Response.ErrorListener {
    public final UrlCallback callback;
    public final String url;

    @Override
    public final void onErrorResponse(VolleyError error) {
        AdsLogger.warn("Failed to load URL: " + this.url + "\n" + error.toString());
        this.callback.onLoaded(null);
    }

    public UrlLoadListener(String url, UrlCallback callback) {
        this.url = url;
        this.callback = callback;
    }
}
