// Stand-in for a service of the Google Mobile Ads Dagger graph (not served): the EventLogger value, with
// the values it was built from.
package app.logging;

import app.media.GraphBinding;

public final class EventLogger extends GraphBinding.Node {
    public EventLogger(Object[] inputs) {
        super("EventLogger", inputs);
    }
}
