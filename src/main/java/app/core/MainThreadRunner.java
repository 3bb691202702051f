/*
 * Implements TaskExecutor by sending disk-I/O work to the diskIO executor of a shared
 * HandlerHolder and main-thread work to a Handler on the main looper, which is created on the
 * first post. isMainThread compares the current thread with the main looper's thread.
 */
package app.core;

import android.os.Looper;

import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

/**
 * Process-wide singleton; ioThreadExecutor always fetches it through getInstance, so using the
 * executor before anything else still creates the instance.
 */
public final class MainThreadRunner extends TaskExecutor {
    public static volatile MainThreadRunner instance;
    public HandlerHolder handlerHolder = new HandlerHolder();
    public static final Executor ioThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable r) {
            MainThreadRunner.getInstance().handlerHolder.diskIO.execute(r);
        }
    };

    @Override
    public void postToMainThread(Runnable runnable) {
        HandlerHolder holder = this.handlerHolder;
        // Lazily create the main-thread handler, double-checked under the holder's lock
        if (holder.mainHandler == null) {
            synchronized (holder.lock) {
                if (holder.mainHandler == null) {
                    holder.mainHandler = HandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        // After the check above mainHandler is non-null. Posted work is queued and runs later on
        // the main thread, even when the caller is already on it.
        holder.mainHandler.post(runnable);
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        this.handlerHolder.diskIO.execute(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static MainThreadRunner getInstance() {
        // The volatile field lets the fast path skip locking once an instance is published; the
        // second null check under the class lock stops two threads from each creating one.
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadRunner.class) {
            if (instance == null) {
                instance = new MainThreadRunner();
            }
        }
        return instance;
    }
}
