// Stand-in for the Google Mobile Ads global layout tracker (not served) held by the ads runtime.
package app.media;

public final class LayoutTracker {
}
