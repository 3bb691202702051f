// Stand-in for the Google Mobile Ads video volume settings (not served): c whether volume applies, e
// muted, f the volume.
package app.media;

public final class VolumeSettings {
    public boolean c;
    public boolean e;
    public float f;
}
