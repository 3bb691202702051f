// Stand-in for the Google Mobile Ads clock binding (not served): provides the system time source.
package app.media;

import javax.inject.Provider;

public final class ClockFactory {
    public static final Provider<TimeSource> CLOCK = () -> Clocks.DEFAULT_TIME;

    private ClockFactory() {
    }
}
