/*
 * Static helpers that write verbose output under the Ads tag, gated by isVerboseEnabled so nothing
 * reaches the log unless both the level check and the verbose flag allow it.
 */
package app.ads;

import android.util.Log;

import java.util.Iterator;

import app.media.LogFlags;
import q5.AdsLogger;

public final class AdsLog extends AdsLogger {
    public static void logVerbose(String text) {
        if (isVerboseEnabled()) {
            // Over 4000 characters, the text is split by the inherited chunker; the first piece
            // goes under Ads and each later piece under Ads-cont, so the pieces can be matched up
            // again when reading the log.
            if (text != null && text.length() > 4000) {
                Iterator it = AdsLogger.chunker.split(text);
                boolean first = true;
                while (it.hasNext()) {
                    String chunk = (String) it.next();
                    if (first) {
                        Log.v("Ads", chunk);
                    } else {
                        Log.v("Ads-cont", chunk);
                    }
                    first = false;
                }
                return;
            }
            Log.v("Ads", text);
        }
    }

    public static void logVerboseWithThrowable(String text, Throwable throwable) {
        if (isVerboseEnabled()) {
            // The throwable variant never splits long text.
            Log.v("Ads", text, throwable);
        }
    }

    public static boolean isVerboseEnabled() {
        // Verbose output needs both AdsLogger.isLoggable(Log.VERBOSE) and the LogFlags.VERBOSE flag to be true.
        if (AdsLogger.isLoggable(Log.VERBOSE)) {
            return ((Boolean) LogFlags.VERBOSE.get()).booleanValue();
        }
        return false;
    }
}
