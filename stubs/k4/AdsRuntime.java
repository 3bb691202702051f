// Stand-in for the Google Mobile Ads runtime singleton (not served): its gate (m) says whether a task
// may run now or keeps it (b) for later, and its error sink (g) records what went wrong (e).
package k4;

import java.util.ArrayList;
import java.util.List;

public final class AdsRuntime {
    public static final AdsRuntime A = new AdsRuntime();

    public final Gate m = new Gate();
    public final ErrorSink g = new ErrorSink();

    public static final class Gate {
        public boolean open = true;
        public final List<Object[]> kept = new ArrayList<>();

        public boolean f(Object context, String name, Object args) {
            return open;
        }

        public void b(Object context, String name, Object args) {
            kept.add(new Object[] {context, name, args});
        }
    }

    public static final class ErrorSink {
        public final List<String> reported = new ArrayList<>();

        public void e(String where, Throwable error) {
            reported.add(where + ": " + error);
        }
    }
}
