// Stand-in for a Google Mobile Ads URL load callback (not served): onLoaded() gets the loaded
// result, null on failure.
package app.ads;

public interface UrlCallback {
    void onLoaded(Object result);
}
