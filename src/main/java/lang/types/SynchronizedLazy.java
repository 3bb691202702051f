/*
 * Computes a value once from its initializer on the first getValue, using double-checked locking
 * on this instance. Later reads return the stored value without taking the lock, and the
 * initializer is dropped after it has run.
 */
package lang.types;

import kotlin.UNINITIALIZED_VALUE;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {

    public Function0<? extends T> initializer;
    /**
     * volatile so that the unlocked first check sees a value written by another thread inside the
     * lock.
     */
    public volatile Object value;
    public final Object lock;

    @Override
    public final String toString() {
        // Reports the uninitialized state instead of calling getValue, so printing does not
        // trigger initialization.
        return this.value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public SynchronizedLazy(Function0<? extends T> initializer) {
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;
    }

    @Override
    public final T getValue() {
        Object result;
        Object current = this.value;
        if (current != UNINITIALIZED_VALUE.INSTANCE) {
            return (T) current;
        }
        synchronized (this.lock) {
            result = this.value;
            // Checked again under the lock because another thread may have stored the value
            // between the first check and acquiring the lock.
            if (result == UNINITIALIZED_VALUE.INSTANCE) {
                Function0<? extends T> init = this.initializer;
                Intrinsics.checkNotNull(init);
                // If the initializer throws, value stays uninitialized and the initializer is
                // kept, so a later call retries.
                result = init.invoke();
                this.value = result;
                // Clearing it after value is set lets whatever it captures be collected. The null
                // check above never fails, because this path runs only while value is
                // uninitialized.
                this.initializer = null;
            }
        }
        return (T) result;
    }
}
