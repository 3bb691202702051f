// Stand-in for a service of the Google Mobile Ads Dagger graph (not served): the EventSource value, with
// the values it was built from.
package app.media;

public final class EventSource extends GraphBinding.Node {
    public EventSource(Object[] inputs) {
        super("EventSource", inputs);
    }
}
