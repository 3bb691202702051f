// Stand-in for the Google Mobile Ads client logger (not served): logs under the tag Ads, d(), e() and
// i() as errors and warnings, g() and h() as warnings; j() says whether a level is logged; a splits a
// long text into chunks of 4000 characters.
package q5;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdsLogger {
    public static final Chunker a = new Chunker(4000);

    public static void d(String message) {
        Log.e("Ads", message);
    }

    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void g(String message) {
        Log.w("Ads", message);
    }

    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void i(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static boolean j(int level) {
        return Log.isLoggable("Ads", level);
    }

    public static final class Chunker {
        private final int size;

        Chunker(int size) {
            this.size = size;
        }

        public Iterator<String> c(String text) {
            List<String> chunks = new ArrayList<>();
            for (int start = 0; start < text.length(); start += size) {
                chunks.add(text.substring(start, Math.min(text.length(), start + size)));
            }
            return chunks.iterator();
        }
    }
}
