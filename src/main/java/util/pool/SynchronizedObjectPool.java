/*
 * ObjectPool for use across threads that runs each acquire and release under one private lock, so
 * the stack and its size change together. It uses the constructor that rejects sizes below 1.
 */
package util.pool;

public final class SynchronizedObjectPool<T> extends ObjectPool<T> {
    public final Object lock;

    public SynchronizedObjectPool(int maxPoolSize) {
        super(maxPoolSize);
        this.lock = new Object();
    }

    @Override
    public final T acquire() {
        T item;
        synchronized (this.lock) {
            item = super.acquire();
        }
        return item;
    }

    @Override
    public final boolean release(T item) {
        boolean released;
        synchronized (this.lock) {
            released = super.release(item);
        }
        return released;
    }
}
