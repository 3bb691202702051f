/*
 * Applies one playback state transition to a PlaybackController while holding controller.lock. It
 * compares the old and new state and the enabled flags captured at construction. It then calls, in
 * order, onFirstStart, onStart, onPause, onStop followed by host.notifyEnded, and
 * onEnabledChanged, skipping those whose condition does not hold.
 */
package app.media;

import android.os.RemoteException;

import app.velmeto.PlaybackCallbacks;

public final class StateChangeTask implements Runnable {

    public final PlaybackController owner;
    public final int oldState;
    public final int newState;
    public final boolean wasEnabled;
    public final boolean isEnabled;

    @Override
    public final void run() {
        PlaybackController controller = owner;
        synchronized (controller.lock) {
            boolean stateChanged = oldState != newState;
            boolean started = controller.started;
            // firstStart needs no state change. Example: old 0, new 1, not started fires
            // onFirstStart then onStart. Old 1, new 1, not started fires onFirstStart only. A
            // later change from 2 to 1 fires only onStart.
            boolean firstStart = !started && newState == 1;
            boolean shouldStart = stateChanged && newState == 1;
            boolean shouldPause = stateChanged && newState == 2;
            boolean shouldStop = stateChanged && newState == 3;
            // Set before any callback runs, so it stays true even if a callback throws.
            controller.started = started || firstStart;
            try {
                if (firstStart) {
                    // Each block re-reads controller.callbacks. A null listener skips that
                    // callback but not the blocks after it.
                    PlaybackCallbacks listener = controller.callbacks;
                    if (listener != null) {
                        listener.onFirstStart();
                    }
                }
                if (shouldStart) {
                    PlaybackCallbacks listener = controller.callbacks;
                    if (listener != null) {
                        listener.onStart();
                    }
                }
                if (shouldPause) {
                    PlaybackCallbacks listener = controller.callbacks;
                    if (listener != null) {
                        listener.onPause();
                    }
                }
                if (shouldStop) {
                    PlaybackCallbacks listener = controller.callbacks;
                    if (listener != null) {
                        listener.onStop();
                    }
                    // Runs even when no listener is set, but is skipped if onStop throws
                    // RemoteException.
                    controller.host.notifyEnded();
                }
                if (wasEnabled != isEnabled) {
                    PlaybackCallbacks listener = controller.callbacks;
                    if (listener != null) {
                        listener.onEnabledChanged(isEnabled);
                    }
                }
            } catch (RemoteException e) {
                // A RemoteException from any callback skips the remaining callbacks for this task.
                // It is logged here and not rethrown.
                ErrorLog.log("#007 Could not call remote method.", e);
            }
        }
    }

    public StateChangeTask(PlaybackController owner, int oldState, int newState, boolean wasEnabled, boolean isEnabled) {
        this.owner = owner;
        this.oldState = oldState;
        this.newState = newState;
        this.wasEnabled = wasEnabled;
        this.isEnabled = isEnabled;
    }
}
