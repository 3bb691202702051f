// Stand-in for the Google Mobile Ads crash reporter (not served): keeps what it is told to report.
package l5;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class CrashReporter {
    public static final List<Throwable> reported = new ArrayList<>();

    private CrashReporter() {
    }

    public static void report(Context context, Throwable error) {
        reported.add(error);
    }
}
