// Stand-in for a Google Mobile Ads URL load callback (not served): b() gets the loaded result, null on
// failure.
package app.ads;

public interface UrlCallback {
    void b(Object result);
}
