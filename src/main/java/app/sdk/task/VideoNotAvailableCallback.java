/*
 * Discards the reply to the not-available request that NotAvailableCheckTask sends after marking
 * tags sent.
 */
package app.sdk.task;

import unnamed.TaskCallback;

public final class VideoNotAvailableCallback implements TaskCallback {
    public VideoNotAvailableCallback() {
    }

    @Override
    public final void onTaskDone(boolean taskDone, Object result, boolean refreshBalance) {
    }
}
