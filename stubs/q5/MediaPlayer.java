// Stand-in for the media player bundled in Google Mobile Ads (not served): its listener (a player
// implementation) reaches the analytics collector through a.p; a player error reaches it as an
// ErrorTask holding that listener (b).
package q5;

public class MediaPlayer {
    public AnalyticsCollector p = new AnalyticsCollector();

    public static class Listener {
    }

    public static final class Impl extends Listener {
        public final MediaPlayer a;

        public Impl(MediaPlayer player) {
            this.a = player;
        }
    }

    public static final class ErrorTask {
        public final Listener b;

        public ErrorTask(Listener listener) {
            this.b = listener;
        }
    }
}
