package lang.types;

import app.batch.NetworkClient;

import functions.ValueSupplier;

import intrinsics.Checks;

import java.io.Serializable;

public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {

    public ValueSupplier<? extends T> initializer;
    public volatile Object value;
    public final Object lock;

    @Override
    public final String toString() {
        // Does not trigger initialization, so printing an unread lazy leaves it unread.
        return (this.value != NetworkClient.UNINITIALIZED ? 1 : 0) != 0 ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public SynchronizedLazy(ValueSupplier<? extends T> initializer2) {
        this.initializer = initializer2;
        this.value = NetworkClient.UNINITIALIZED;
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
        if (_v1 != NetworkClient.UNINITIALIZED) {
            return (T) _v1;
        }
        synchronized (this.lock) {
            t = this.value;
            if (t == NetworkClient.UNINITIALIZED) {
                ValueSupplier<? extends T> init = this.initializer;
                Checks.requireNotNull(init);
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
