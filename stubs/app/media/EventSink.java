// Stand-in for the Google Mobile Ads event sink (not served) that the root component hands out: it
// records named events (h4.EventSink).
package app.media;

public interface EventSink extends h4.EventSink {
}
