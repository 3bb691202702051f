// Stand-in for the media player bundled in Google Mobile Ads (not served): its listener (a player
// implementation) reaches the analytics collector through its player; a player error reaches it as
// an ErrorTask holding that listener.
package q5;

public class MediaPlayer {
    public AnalyticsCollector analyticsCollector = new AnalyticsCollector();

    public static class Listener {
    }

    public static final class Impl extends Listener {
        public final MediaPlayer player;

        public Impl(MediaPlayer player) {
            this.player = player;
        }
    }

    public static final class ErrorTask {
        public final Listener listener;

        public ErrorTask(Listener listener) {
            this.listener = listener;
        }
    }
}
