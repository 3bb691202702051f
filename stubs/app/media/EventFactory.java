// Stand-in for a binding of the Google Mobile Ads Dagger graph (not served): builds the EventSource from its
// parts, each provider among them resolved.
package app.media;

public final class EventFactory extends GraphBinding {
    public EventFactory(Object... parts) {
        super(parts);
    }

    @Override
    protected Object build(Object[] values) {
        return new EventSource(values);
    }
}
