package util.pool;

/**
 * Wraps acquire and release in one private lock, so the duplicate scan and the size update can't
 * interleave across threads.
 */
public final class SynchronizedObjectPool<T> extends ObjectPool<T> {
    public final Object lock;

    public SynchronizedObjectPool(int maxPoolSize) {
        super(maxPoolSize);
        this.lock = new Object();
    }

    @Override
    public final T acquire() {
        T t;
        synchronized (this.lock) {
            t = (T) super.acquire();
        }
        return t;
    }

    @Override
    public final boolean release(T item) {
        boolean release;
        synchronized (this.lock) {
            release = super.release(item);
        }
        return release;
    }
}
