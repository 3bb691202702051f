package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;

/**
 * Mirrors the owner's lifecycle into StateRegistry.started: true after ON_START, false after
 * ON_STOP. Every other event leaves the flag unchanged.
 */
public final class StartStopObserver implements LifecycleEventObserver {
    public final StateRegistry owner;

    public StartStopObserver(StateRegistry registry) {
        this.owner = registry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            this.owner.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            this.owner.started = false;
        }
    }
}
