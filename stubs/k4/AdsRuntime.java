// Stand-in for the Google Mobile Ads runtime singleton (not served): its gate (m) says whether a task
// may run now or keeps it (b) for later, and its error sink (g) records what went wrong (e, f) and holds
// the application context (field e); c_3 and z are its utilities and layout tracker.
package k4;

import android.content.Context;

import app.ads.AdsUtilities;
import app.media.LayoutTracker;

import java.util.ArrayList;
import java.util.List;

public final class AdsRuntime {
    public static final AdsRuntime A = new AdsRuntime();

    public final Gate m = new Gate();
    public final ErrorSink g = new ErrorSink();
    public final AdsUtilities c_3 = new AdsUtilities();
    public final LayoutTracker z = new LayoutTracker();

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
        public Context e;

        public void e(String where, Throwable error) {
            reported.add(where + ": " + error);
        }

        public void f(String where, Throwable error) {
            e(where, error);
        }
    }
}
