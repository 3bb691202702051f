package app.sdk.task;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.messages.VideoResponseMessage;

import java.util.Timer;

import unnamed.TaskCallback;

/**
 * Handles the first check reply: shows the ad on a "fill" status, otherwise retries once after 3
 * seconds.
 */
public final class FirstCheckCallback implements TaskCallback {
    public final FirstCheckTask firstCheck;

    public FirstCheckCallback(FirstCheckTask task) {
        this.firstCheck = task;
    }

    @Override
    public final void onTaskDone(boolean taskDone, Object status, boolean z) {
        // A true result with a null status object would throw here on the casts.
        if (!taskDone || ((VideoResponseMessage) status).getStatus() == null || !((VideoResponseMessage) status).getStatus().equals("fill")) {
            new Timer().schedule(new SecondCheckTask(this), 3000);
            return;
        }
        AyetSdk.playVideo(this.firstCheck.host.context, this.firstCheck.host.owner, status, this.firstCheck.host.skippable, this.firstCheck.placement, this.firstCheck.host.listener);
    }
}
