// Stand-in for the media player analytics collector bundled in Google Mobile Ads (not served): it
// makes the current event time and sends an event with its code to its listeners.
package q5;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsCollector {
    public final List<Object[]> sent = new ArrayList<>();

    public EventTime currentEventTime() {
        return new EventTime(System.currentTimeMillis());
    }

    public void sendEvent(EventTime time, int code, Object event) {
        // Only recorded here; the media player's collector notifies its listeners.
        sent.add(new Object[] {time, code, event});
    }

    public static final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }

    /** A player error at a time, as the listeners receive it. */
    public static final class ErrorEvent {
        public final EventTime time;
        public final Exception error;

        public ErrorEvent(EventTime time, Exception error) {
            this.time = time;
            this.error = error;
        }
    }
}
