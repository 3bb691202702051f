package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * What MainThreadRunner runs on: a lock, a small pool of background threads and the main thread's
 * handler, which MainThreadRunner makes on first use with createHandler.
 */
public final class HandlerHolder {
    public final Object lock = new Object();
    /**
     * Two threads; a fixed pool's threads are not daemon and stay alive between tasks.
     */
    public final Executor diskIO = Executors.newFixedThreadPool(2);
    /**
     * volatile, so a handler set by one thread is seen by every other thread.
     */
    public volatile Handler mainHandler;

    public static Handler createHandler(Looper looper) {
        return new Handler(looper);
    }
}
