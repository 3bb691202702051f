// Stand-in for the Google Mobile Ads video player (not served): setVolume() sets its volume.
package app.media;

import java.io.IOException;

public class PlayerHandle {
    public float volume = -1f;

    public void setVolume(float volume) throws IOException {
        this.volume = volume;
    }
}
