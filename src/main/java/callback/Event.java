package callback;

/**
 * Something the offer wall core tells its listener.
 */
public class Event {
}
