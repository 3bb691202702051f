// Stand-in for a Google Mobile Ads video player internal (not served): the player keeps a weak
// reference to the view that receives its events.
package q5;

import java.lang.ref.WeakReference;

public class VideoPlayer {
    public WeakReference<EventTarget> view;

    public VideoPlayer(EventTarget view) {
        this.view = new WeakReference<>(view);
    }
}
