// Stand-in for a binding of the Google Mobile Ads Dagger graph (not served): builds its value from the
// parts it was given, each provider among them resolved.
package app.media;

public final class AlarmFactory extends GraphBinding {
    public AlarmFactory(Object... parts) {
        super(parts);
    }
}
