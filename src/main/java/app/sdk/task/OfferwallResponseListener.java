/*
 * Shows the offerwall once its data arrives. The progress indicator is hidden on every result, and
 * only a successful result replaces the activity's content with a new OfferwallView built from the
 * response.
 */
package app.sdk.task;

import com.ayetstudios.publishersdk.OfferwallActivity;
import com.ayetstudios.publishersdk.messages.OfferwallResponse;

import unnamed.OfferwallListener;
import unnamed.OfferwallView;

public final class OfferwallResponseListener implements OfferwallListener {
    public final OfferwallActivity activity;

    public OfferwallResponseListener(OfferwallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOfferwallResult(boolean success, OfferwallResponse response) {
        this.activity.hideProgress();
        // On failure the old content stays in the frame.
        if (success) {
            this.activity.contentFrame.removeAllViews();
            this.activity.contentView = new OfferwallView(this.activity, response, this.activity);
            this.activity.contentFrame.addView(this.activity.contentView);
        }
    }
}
