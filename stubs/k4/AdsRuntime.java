// Stand-in for the Google Mobile Ads runtime singleton (not served): its gate says whether a task may
// run now or keeps it for later, and its error sink records what went wrong (report, record) and holds
// the application context.
package k4;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AdsRuntime {
    public static final AdsRuntime INSTANCE = new AdsRuntime();

    public final Gate gate = new Gate();
    public final ErrorSink errorSink = new ErrorSink();

    public static final class Gate {
        public boolean open = true;
        public final List<Object[]> kept = new ArrayList<>();

        public boolean mayRun(Object context, String name, Object args) {
            return open;
        }

        public void keep(Object context, String name, Object args) {
            kept.add(new Object[] {context, name, args});
        }
    }

    public static final class ErrorSink {
        public final List<String> reported = new ArrayList<>();
        public Context context;

        public void report(String where, Throwable error) {
            reported.add(where + ": " + error);
        }

        public void record(String where, Throwable error) {
            report(where, error);
        }
    }
}
