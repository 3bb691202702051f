// Stand-in for the Google Mobile Ads detail component's configuration (not served).
package app.media;

public final class DetailConfig {
}
