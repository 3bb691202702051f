// Stand-in for a Firebase Analytics measurement event bundle (not served): when it was logged (ms)
// and its encoded size in bytes.
package app.model;

public final class LogEntry {
    private final long timestamp;
    private final int size;

    public LogEntry(long timestamp, int size) {
        this.timestamp = timestamp;
        this.size = size;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getSize() {
        return size;
    }
}
