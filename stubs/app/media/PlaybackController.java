// Stand-in for the Google Mobile Ads video controller (not served) whose state changes a
// StateChangeTask reports: its lock, whether playback has started, the lifecycle callbacks and the
// host told when playback ends.
package app.media;

import app.velmeto.PlaybackCallbacks;

public class PlaybackController {
    public final Object lock = new Object();
    public boolean started;
    public PlaybackCallbacks callbacks;
    public final Host host;

    public PlaybackController(Host host) {
        this.host = host;
    }

    public interface Host {
        void notifyEnded();
    }
}
