// Stand-in for shared bindings of the Google Mobile Ads Dagger graph (not served): load and rate limit
// bindings, the event and receiver types.
package app.media;

public final class SharedFactories {
    public static final GraphBinding LOAD = new GraphBinding("load");
    public static final GraphBinding RATE_LIMIT = new GraphBinding("rate_limit");
    public static final EventType EVENT_TYPE = new EventType();
    public static final ReceiverType RECEIVER_TYPE = new ReceiverType();

    private SharedFactories() {
    }
}
