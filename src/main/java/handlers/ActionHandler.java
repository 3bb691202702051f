package handlers;

/**
 * Marker for the merged action classes.
 */
public interface ActionHandler {
}
