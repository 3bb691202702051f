/*
 * Completes any task silently: the done flag, the result and the third argument are all ignored.
 */
package app.sdk.task;

import unnamed.TaskCallback;

public final class NoOpCallback implements TaskCallback {
    public NoOpCallback() {
    }

    @Override
    public final void onTaskDone(boolean taskDone, Object result, boolean refreshBalance) {
    }
}
