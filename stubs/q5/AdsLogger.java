// Stand-in for the Google Mobile Ads client logger (not served): d() logs an error, i() a warning
// with its cause, under the tag Ads.
package q5;

import android.util.Log;

public class AdsLogger {
    public static void d(String message) {
        Log.e("Ads", message);
    }

    public static void i(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
