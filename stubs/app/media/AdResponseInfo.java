// Stand-in for the Google Mobile Ads ad response (not served) that ad settings hand out.
package app.media;

public final class AdResponseInfo {
}
