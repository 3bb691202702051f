// Stand-in for the Google Mobile Ads video view (not served): its volume settings and player.
package app.media;

public class VideoView {
    public final VolumeSettings volumeSettings = new VolumeSettings();
    public PlayerHandle player;
}
