// Stand-in for the data-transport reasons an event is dropped for (Google's transport-runtime).
package y3;

public final class RetryPolicy {
    public enum DropReason {
        MAX_RETRIES_REACHED
    }
}
