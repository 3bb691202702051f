// Stand-in for the Google Mobile Ads clock (not served) that the graph's bindings share.
package app.media;

public interface TimeSource {
    long currentTimeMillis();
}
