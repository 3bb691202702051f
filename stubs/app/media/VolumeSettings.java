// Stand-in for the Google Mobile Ads video volume settings (not served): whether the volume applies,
// whether it is muted, and the volume.
package app.media;

public final class VolumeSettings {
    public boolean useVolume;
    public boolean muted;
    public float volume;
}
