// Stand-in for the data-transport uploader (Google's transport-runtime keeps this field private):
// only its client health metrics store.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class Uploader {
    public final ClientHealthMetricsStore clientHealthMetricsStore = new ClientHealthMetricsStore();

    public static class ClientHealthMetricsStore {
        public long resets;

        /**
         * Only counts calls; the runtime's store clears its kept metrics.
         */
        public synchronized void resetClientMetrics() {
            resets++;
        }
    }
}
