// Stand-in for the Google Mobile Ads video view (not served): its volume settings (b) and player (i).
package app.media;

public class VideoView {
    public final VolumeSettings b = new VolumeSettings();
    public PlayerHandle i;
}
