/*
 * Collects log entries and their keys into one batch. The entries must share a whole-hour
 * timestamp bucket, and their total size must stay under a configured cap. tryAdd rejects an entry
 * that breaks either rule, otherwise stores it and reports whether the batch still has room under
 * the count cap.
 */
package app.batch;

import java.util.ArrayList;
import app.model.ConfigValue;
import app.model.LogEntry;

public final class BatchBuffer {
    public final BatchContext owner;
    public ConfigValue policy;
    /**
     * Parallel to keys: index i of each list belongs to the same tryAdd call.
     */
    public ArrayList items;
    public ArrayList keys;
    public long totalSize;

    public BatchBuffer(BatchContext owner) { this.owner = owner; }

    /**
     * A false result is ambiguous: either the entry was rejected, or it was stored and the batch
     * is now full.
     */
    public final boolean tryAdd(long key, LogEntry entry) {
        if (items == null) {
            items = new ArrayList();
        }

        if (keys == null) {
            keys = new ArrayList();
        }

        // A batch only holds entries whose timestamps fall in the same hour.
        if (!items.isEmpty()
                && ((LogEntry) items.get(0)).getTimestamp() / 1000L / 60L / 60L
                        != entry.getTimestamp() / 1000L / 60L / 60L) {
            return false;
        }
        long newSize = totalSize + entry.getSize();
        owner.checkState();
        // Example: totalSize 900, entry size 150, cap 1000 gives 1050 ≥ 1000, so the entry is
        // rejected and nothing changes.
        if (newSize >= Math.max(0, ((Integer) Config.maxBatchSize.get(null)).intValue())) {
            return false;
        }
        totalSize = newSize;
        items.add(entry);
        keys.add(Long.valueOf(key));
        int size = items.size();
        owner.checkState();
        // With the count cap at 1, the first entry is stored yet false is returned.
        return size < Math.max(1, ((Integer) Config.maxBatchCount.get(null)).intValue());
    }
}
