// Stand-in for a binding of the Google Mobile Ads Dagger graph (not served): the scheduled executor is
// the background executor, which schedules.
package app.media;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorFactory extends GraphBinding {
    public ScheduledExecutorFactory(Object... parts) {
        super(parts);
    }

    @Override
    protected Object build(Object[] values) {
        return (ScheduledExecutorService) values[0];
    }
}
