// Stand-in for a Firebase Analytics measurement internal (not served) that shrinker-merged code in
// fyber.core.DispatchTask names: sends the current screen to the bound measurement service (d),
// logging through its scope (a); m() runs after a send.
package app.batch;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ScreenReporter {
    public ScreenService d;
    public final Scope a;
    public int sends;

    public ScreenReporter(Context context) {
        this.a = new Scope(context);
    }

    public void m() {
        sends++;
    }

    public static final class Scope {
        public final Context a;
        private final Log log = new Log();

        Scope(Context context) {
            this.a = context;
        }

        public Log r() {
            return log;
        }
    }

    public static final class Log {
        public final Level f = new Level();
    }

    /** The error level of the measurement log. */
    public static final class Level {
        public final List<String> lines = new ArrayList<>();

        public void a(String message) {
            lines.add(message);
        }

        public void b(String message, Object detail) {
            lines.add(message + ": " + detail);
        }
    }
}
