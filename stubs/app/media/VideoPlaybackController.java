// Stand-in for the Google Mobile Ads video playback controller (not served): sendEvent() sends a named event,
// pause() pauses, playing says whether it is playing, notifyPlaybackChanged() reports the change; it
// keeps what happened.
package app.media;

import java.util.ArrayList;
import java.util.List;

public class VideoPlaybackController extends VideoPlayerController {
    public boolean playing = true;
    public final List<String> events = new ArrayList<>();

    public void sendEvent(String event) {
        events.add(event);
    }

    public void pause() {
        events.add("paused");
    }

    public void notifyPlaybackChanged() {
        events.add(playing ? "playing" : "stopped");
    }
}
