package app.lifecycle;

/**
 * A SavedStateOwner's saved-state registry: whether its owner is started, as StartStopObserver
 * keeps it.
 */
public final class StateRegistry {
    /**
     * Defaults to false, so an owner counts as stopped until set.
     */
    public boolean started;
}
