// Stand-in for a Firebase Analytics measurement internal (not served) that code in
// fyber.core.DispatchTask names: sends the current screen to the bound measurement service,
// logging through its scope; onScreenSent() runs after a send.
package app.batch;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ScreenReporter {
    public ScreenService service;
    public final Scope scope;
    public int sends;

    public ScreenReporter(Context context) {
        this.scope = new Scope(context);
    }

    public void onScreenSent() {
        sends++;
    }

    public static final class Scope {
        public final Context context;
        private final Log log = new Log();

        Scope(Context context) {
            this.context = context;
        }

        public Log log() {
            return log;
        }
    }

    public static final class Log {
        public final Level error = new Level();
    }

    /** The error level of the measurement log. */
    public static final class Level {
        public final List<String> lines = new ArrayList<>();

        public void log(String message) {
            lines.add(message);
        }

        public void log(String message, Object detail) {
            lines.add(message + ": " + detail);
        }
    }
}
