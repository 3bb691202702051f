package util.pool;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.media.ClearcutEventBuilder;
import app.media.ClearcutLogger;
import app.media.EventCounter;
import app.media.ValueConsumer;

/**
 * Serves two roles. It is a fixed-capacity LIFO pool, and it is a task and value callback that
 * reads size and items as plain data.
 */
public class ObjectPool<T> implements Continuation, ValueConsumer {
    public int size;
    public final Object items;

    /**
     * Returns true whenever the task succeeded. This holds even when logging is off or the remote
     * call threw, because the RemoteException is only logged.
     */
    @Override
    public final Object then(Task task) {
        boolean success;
        if (task.isSuccessful()) {
            ClearcutLogger clearcut = (ClearcutLogger) task.getResult();
            byte[] payload = ((ClearcutEventBuilder) this.items).build().toByteArray();
            try {
                if (clearcut.enabled) {
                    clearcut.service.k0(payload);
                    clearcut.service.U(0);
                    clearcut.service.v(this.size);
                    clearcut.service.b0();
                    clearcut.service.e();
                }
            } catch (RemoteException e) {
                Log.d("GASS", "Clearcut log failed", e);
            }
            success = true;
        } else {
            success = false;
        }
        return Boolean.valueOf(success);
    }

    /**
     * Takes the most recently released item and nulls its slot so the pool keeps no reference to
     * it. Returns null when empty.
     */
    public T acquire() {
        int i2 = this.size;
        if (i2 > 0) {
            int i3 = i2 - 1;
            Object[] pooled = (Object[]) this.items;
            T t = (T) pooled[i3];
            pooled[i3] = null;
            this.size = i2 - 1;
            return t;
        }
        return null;
    }

    /**
     * Matches by identity (==), not equals. A second release of the same object throws. When the
     * pool is full, the item is dropped and false is returned.
     */
    public boolean release(T item) {
        int i;
        int i2 = 0;
        while (true) {
            i = this.size;
            if (i2 >= i) {
                i2 = -1;
                break;
            } else if (((Object[]) this.items)[i2] == item) {
                break;
            } else {
                i2++;
            }
        }
        if (i2 != -1) {
            throw new IllegalStateException("Already in the pool!");
        }
        Object[] pooled = (Object[]) this.items;
        int i3 = this.size;
        if (i3 >= pooled.length) {
            return false;
        }
        pooled[i3] = item;
        this.size = i3 + 1;
        return true;
    }

    /**
     * Here items is whatever obj is. acquire and release cast it to Object[], so they work only if
     * obj is an array.
     */
    public ObjectPool(int maxPoolSize, Object obj) {
        this.items = obj;
        this.size = maxPoolSize;
    }

    /**
     * size starts at 0, so a new pool is empty, and capacity stays at maxPoolSize.
     */
    public ObjectPool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[maxPoolSize];
    }

    @Override
    public final void accept(Object o) {
        ((EventCounter) o).receiveCount(this.size);
    }
}
