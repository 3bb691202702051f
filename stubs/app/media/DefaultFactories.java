// Stand-in for constant bindings of the Google Mobile Ads Dagger graph (not served): the executor the
// component hands out (a thread pool of daemon threads), the client id and the event defaults.
package app.media;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Provider;

public final class DefaultFactories {
    public static final Provider<Executor> EXECUTOR = () -> Executors.newCachedThreadPool(ExecutorFactories.DAEMON);
    public static final GraphBinding CLIENT_ID = new GraphBinding("client_id");
    public static final EventDefaults EVENT_DEFAULTS = new EventDefaults();

    private DefaultFactories() {
    }
}
