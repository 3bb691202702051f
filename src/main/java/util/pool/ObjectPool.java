/*
 * Plays three roles over the same two fields. As a pool, items is an Object array used as a stack
 * of spare instances and size counts them; acquire pops the top item and release pushes one after
 * rejecting duplicates. As a task Continuation, items is a ClearcutEventBuilder whose built bytes
 * are sent with size to the Clearcut service. As a ValueConsumer, size is handed to an
 * EventCounter. The two-argument constructor serves these last two roles.
 */
package util.pool;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.media.ClearcutEventBuilder;
import app.media.ClearcutLogger;
import app.media.EventCounter;
import app.media.ValueConsumer;

public class ObjectPool<T> implements Continuation, ValueConsumer {
    public int size;
    public final Object items;

    @Override
    public final Object then(Task task) {
        boolean success;
        // Returns true for any successful task, even when the service call fails and is only
        // logged. Nothing is sent while the logger is disabled.
        if (task.isSuccessful()) {
            ClearcutLogger clearcut = (ClearcutLogger) task.getResult();
            byte[] payload = ((ClearcutEventBuilder) this.items).build().toByteArray();
            try {
                if (clearcut.enabled) {
                    clearcut.service.setPayload(payload);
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

    public T acquire() {
        int count = this.size;
        if (count > 0) {
            int last = count - 1;
            Object[] pooled = (Object[]) this.items;
            T item = (T) pooled[last];
            // Clearing the slot stops the pool from holding a reference to an item it has handed
            // out. An empty pool returns null.
            pooled[last] = null;
            this.size = count - 1;
            return item;
        }
        return null;
    }

    public boolean release(T item) {
        int count;
        int index = 0;
        // Duplicates are found by identity, not equals. A full pool drops the item and returns
        // false: with capacity 2 holding A and B, releasing C gives false.
        while (true) {
            count = this.size;
            if (index >= count) {
                index = -1;
                break;
            } else if (((Object[]) this.items)[index] == item) {
                break;
            } else {
                index++;
            }
        }
        if (index != -1) {
            throw new IllegalStateException("Already in the pool!");
        }
        Object[] pooled = (Object[]) this.items;
        int next = this.size;
        if (next >= pooled.length) {
            return false;
        }
        pooled[next] = item;
        this.size = next + 1;
        return true;
    }

    public ObjectPool(int maxPoolSize, Object obj) {
        this.items = obj;
        this.size = maxPoolSize;
    }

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
