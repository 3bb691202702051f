package app.core;

import android.os.Looper;

import java.util.concurrent.Executor;

import app.core.c;

/**
 * Process-wide singleton; mainExecutor always fetches it through getInstance, so using the
 * executor before anything else still creates the instance.
 */
public final class MainThreadRunner extends b3.a_2 {
    public static volatile MainThreadRunner instance;
    public c handlerHolder = new c();
    public static final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable r) {
            MainThreadRunner.getInstance().handlerHolder.b.execute(r);
        }
    };

    /**
     * Posts to the main looper. The handler is built once on first use and reused after that.
     */
    public void post(Runnable runnable) {
        c holder = this.handlerHolder;
        // Lazily create the main-thread handler, double-checked under the holder's lock
        if (holder.c == null) {
            synchronized (holder.a) {
                if (holder.c == null) {
                    holder.c = c.n(Looper.getMainLooper());
                }
            }
        }
        holder.c.post(runnable);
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
