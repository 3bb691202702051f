package callback;

import fyber.core.Dispatcher;

/**
 * Hands the offer wall core's events to one listener on the main thread.
 */
public class CallbackDispatcher extends Dispatcher<Callback, Event> {
    public CallbackDispatcher(Callback listener) {
        // listener is assigned after super returns, so it is unset during construction.
        super(Callback.class);
        this.listener = listener;
    }
}
