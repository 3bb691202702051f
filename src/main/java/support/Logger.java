/*
 * Thin static wrappers over android.util.Log for tagged debug and error messages.
 */
package support;

import android.util.Log;

/**
 * The offer wall core's log.
 */
public final class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
