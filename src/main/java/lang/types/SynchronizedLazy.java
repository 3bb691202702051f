package lang.types;

import kotlin.UNINITIALIZED_VALUE;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {

    public Function0<? extends T> initializer;
    public volatile Object value;
    public final Object lock;

    @Override
    public final String toString() {
        // Does not trigger initialization, so printing an unread lazy leaves it unread.
        return (this.value != UNINITIALIZED_VALUE.INSTANCE ? 1 : 0) != 0 ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public SynchronizedLazy(Function0<? extends T> initializer2) {
        this.initializer = initializer2;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        // Locking on the instance itself means outside code synchronizing on this object contends
        // with initialization.
        this.lock = this;
    }

    @Override
    public final T getValue() {
        Object t;
        // Fast path reads the volatile field without locking. The second check inside the lock
        // keeps the supplier from running twice.
        Object _v1 = this.value;
        if (_v1 != UNINITIALIZED_VALUE.INSTANCE) {
            return (T) _v1;
        }
        synchronized (this.lock) {
            t = this.value;
            if (t == UNINITIALIZED_VALUE.INSTANCE) {
                Function0<? extends T> init = this.initializer;
                Intrinsics.checkNotNull(init);
                // If the supplier throws, value stays uninitialized and the next call runs the
                // supplier again.
                t = init.invoke();
                this.value = t;
                // Dropping the supplier after success releases whatever it captured.
                this.initializer = null;
            }
        }
        return (T) t;
    }
}
