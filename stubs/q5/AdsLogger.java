// Stand-in for the Google Mobile Ads client logger (not served): logs under the tag Ads, error() as
// errors, warn() and warnRemoteCall() (a failed remote call) as warnings; isLoggable() says whether a
// level is logged; chunker splits a long text into chunks of 4000 characters.
package q5;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdsLogger {
    public static final Chunker chunker = new Chunker(4000);

    public static void error(String message) {
        Log.e("Ads", message);
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void warn(String message) {
        Log.w("Ads", message);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void warnRemoteCall(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static boolean isLoggable(int level) {
        return Log.isLoggable("Ads", level);
    }

    public static final class Chunker {
        private final int size;

        Chunker(int size) {
            this.size = size;
        }

        public Iterator<String> split(String text) {
            List<String> chunks = new ArrayList<>();
            for (int start = 0; start < text.length(); start += size) {
                chunks.add(text.substring(start, Math.min(text.length(), start + size)));
            }
            return chunks.iterator();
        }
    }
}
