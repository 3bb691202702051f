// Stand-in for the Google Mobile Ads utilities (not served) held by the ads runtime.
package app.ads;

public final class AdsUtilities {
}
