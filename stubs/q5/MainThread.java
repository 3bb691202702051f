// Stand-in for the Google Mobile Ads client utilities (not served): b is a handler on the main looper.
package q5;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static final Handler b = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
