// Stand-in for executor bindings of the Google Mobile Ads Dagger graph (not served): the background
// executor schedules on one daemon thread; the recorder binding.
package app.media;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

public final class ExecutorFactories {
    static final ThreadFactory DAEMON = runnable -> {
        Thread thread = new Thread(runnable, "ads-graph");
        thread.setDaemon(true);
        return thread;
    };

    public static final Provider<ScheduledExecutorService> BACKGROUND = () -> Executors.newScheduledThreadPool(1, DAEMON);
    public static final Provider<Recorder> RECORDER = () -> new Recorder(new Object[0]);

    private ExecutorFactories() {
    }
}
