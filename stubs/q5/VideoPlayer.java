// Stand-in for a Google Mobile Ads video player internal (not served): the player keeps a weak
// reference (l) to the view that receives its events.
package q5;

import java.lang.ref.WeakReference;

public class VideoPlayer {
    public WeakReference<EventTarget> l;

    public VideoPlayer(EventTarget view) {
        l = new WeakReference<>(view);
    }
}
