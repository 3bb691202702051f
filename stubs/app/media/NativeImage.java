// Stand-in for the Google Mobile Ads native ad image (not served): wraps the image binder interface.
package app.media;

public final class NativeImage {
    public final NativeAdImage image;

    public NativeImage(NativeAdImage image) {
        this.image = image;
    }
}
