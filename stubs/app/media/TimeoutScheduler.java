// Stand-in for the Google Mobile Ads timeout scheduler (not served): the scheduled executor and logger
// it times out work with.
package app.media;

import java.util.concurrent.ScheduledExecutorService;

import app.logging.EventLogger;

public final class TimeoutScheduler {
    public final ScheduledExecutorService executor;
    public final EventLogger logger;

    public TimeoutScheduler(ScheduledExecutorService executor, EventLogger logger) {
        this.executor = executor;
        this.logger = logger;
    }
}
