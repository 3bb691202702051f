package app.ads;

import android.util.Log;

import java.util.Iterator;

import app.media.ks;
import app.media.q90;

public final class AdsLog extends q90 {
    public static void logVerbose(String text) {
        if (isVerboseEnabled()) {
            // Logcat cuts very long entries. Text over 4000 chars is logged in chunks: the first
            // under tag Ads, the rest under Ads-cont so they can be joined again.
            if (text != null && text.length() > 4000) {
                Iterator it = q90.a.c(text);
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
            Log.v("Ads", text, throwable);
        }
    }

    public static boolean isVerboseEnabled() {
        // Verbose output needs both q90.j(2) and the ks.a flag to be true.
        if (q90.j(2)) {
            return ((Boolean) ks.a.d()).booleanValue();
        }
        return false;
    }
}
