// Stand-in for the Google Mobile Ads clocks (not served): the system time source and the delivery
// binding.
package app.media;

public final class Clocks {
    public static final TimeSource DEFAULT_TIME = System::currentTimeMillis;
    public static final GraphBinding DELIVERY = new GraphBinding("delivery");

    private Clocks() {
    }
}
