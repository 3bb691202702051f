package app.core;

import android.os.Looper;

import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

/**
 * Process-wide singleton; mainExecutor always fetches it through getInstance, so using the
 * executor before anything else still creates the instance.
 */
public final class MainThreadRunner extends TaskExecutor {
    public static volatile MainThreadRunner instance;
    public HandlerHolder handlerHolder = new HandlerHolder();
    public static final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable r) {
            MainThreadRunner.getInstance().handlerHolder.b.execute(r);
        }
    };

    /**
     * Posts to the main looper. The handler is built once on first use and reused after that.
     */
    @Override
    public void postToMainThread(Runnable runnable) {
        HandlerHolder holder = this.handlerHolder;
        // Lazily create the main-thread handler, double-checked under the holder's lock
        if (holder.c == null) {
            synchronized (holder.a) {
                if (holder.c == null) {
                    holder.c = HandlerHolder.n(Looper.getMainLooper());
                }
            }
        }
        holder.c.post(runnable);
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        this.handlerHolder.b.execute(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Double-checked lazy init. The field is volatile, so other threads never see a half-built
     * instance.
     */
    public static MainThreadRunner getInstance() {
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
