// Stand-in for the data-transport event store (Google's transport-runtime keeps these members
// package-private): counts dropped events per log source.
package c4;

import java.util.HashMap;
import java.util.Map;

import y3.RetryPolicy;

public class SQLiteEventStore {
    public final Clock clock = System::currentTimeMillis;
    public final Map<String, Long> droppedEvents = new HashMap<>();

    public interface Function<T, U> {
        U apply(T input);
    }

    public interface Clock {
        long getTime();
    }

    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Metadata && key.equals(((Metadata) o).key) && value.equals(((Metadata) o).value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() * 31 + value.hashCode();
        }
    }

    /**
     * This stub sums counts in an in-memory map, whereas transport-runtime's store adds them to
     * its SQLite database.
     */
    public synchronized void recordEvent(long count, RetryPolicy.DropReason reason, String logSource) {
        droppedEvents.merge(logSource + ":" + reason, count, Long::sum);
    }
}
