// Stand-in for the Google Mobile Ads video playback controller (not served): c() sends a named event,
// b() pauses, h says whether it is playing, g() reports the change; it keeps what happened.
package app.media;

import java.util.ArrayList;
import java.util.List;

public class VideoPlaybackController extends VideoPlayerController {
    public boolean h = true;
    public final List<String> events = new ArrayList<>();

    public void c(String event) {
        events.add(event);
    }

    public void b() {
        events.add("paused");
    }

    public void g() {
        events.add(h ? "playing" : "stopped");
    }
}
