// Stand-in for the Google Mobile Ads client utilities (not served): handler posts to the main looper.
package q5;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
