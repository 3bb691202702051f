// Stand-in for the data-transport synchronization guard (Google's transport-runtime): only the
// shape of a critical section.
package com.google.android.datatransport.runtime.synchronization;

/**
 * No runCriticalSection here, unlike the runtime's guard.
 */
public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
