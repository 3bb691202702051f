// Stand-in for a binding of the Google Mobile Ads Dagger graph (not served): builds the event sink, which
// keeps each recorded event with the inputs it was built from.
package app.media;

import java.util.ArrayList;
import java.util.List;

public final class EventSinkFactory extends GraphBinding {
    public EventSinkFactory(Object... parts) {
        super(parts);
    }

    @Override
    protected Object build(Object[] values) {
        return new Sink(values);
    }

    public static final class Sink extends Node implements EventSink {
        public final List<String> events = new ArrayList<>();

        Sink(Object[] inputs) {
            super("EventSink", inputs);
        }

        @Override
        public synchronized void record(String name, String value) {
            events.add(name + "=" + value);
        }
    }
}
