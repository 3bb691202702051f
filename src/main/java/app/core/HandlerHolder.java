package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * What MainThreadRunner runs on: a lock (a), a small pool of background threads (b) and the main
 * thread's handler (c), which MainThreadRunner makes on first use with n.
 */
public final class HandlerHolder {
    public final Object a = new Object();
    public final Executor b = Executors.newFixedThreadPool(2);
    public volatile Handler c;

    public static Handler n(Looper looper) {
        return new Handler(looper);
    }
}
