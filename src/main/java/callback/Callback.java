/*
 * Single-method listener through which the offer wall core reports each Event.
 */
package callback;

public interface Callback {
    void onEvent(Event event);
}
