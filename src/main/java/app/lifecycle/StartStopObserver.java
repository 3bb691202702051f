/*
 * Mirrors a lifecycle's started state into a StateRegistry by setting its started flag to true on
 * ON_START and false on ON_STOP.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;

public final class StartStopObserver implements LifecycleEventObserver {
    public final StateRegistry registry;

    public StartStopObserver(StateRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // All other events leave the flag unchanged, so it only changes once this observer has
        // been added to a lifecycle.
        if (event == Lifecycle.Event.ON_START) {
            this.registry.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            this.registry.started = false;
        }
    }
}
