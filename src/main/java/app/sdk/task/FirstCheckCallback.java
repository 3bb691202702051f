/*
 * Acts on the reply to the first video check: a "fill" reply plays the video with the first
 * check's request settings, and anything else schedules a second check 3000 ms later.
 */
package app.sdk.task;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.messages.VideoResponseMessage;

import java.util.Timer;

import unnamed.TaskCallback;

public final class FirstCheckCallback implements TaskCallback {
    public final FirstCheckTask firstCheck;

    public FirstCheckCallback(FirstCheckTask task) {
        this.firstCheck = task;
    }

    @Override
    public final void onTaskDone(boolean taskDone, Object response, boolean timeOut) {
        // The cast is reached only when taskDone is true, so a failed task never touches the
        // response; a null status or any status other than "fill" also leads to a retry.
        if (!taskDone || ((VideoResponseMessage) response).getStatus() == null || !((VideoResponseMessage) response).getStatus().equals("fill")) {
            new Timer().schedule(new SecondCheckTask(this), 3000);
            return;
        }
        AyetSdk.playVideo(this.firstCheck.request.context, this.firstCheck.request.owner, response, this.firstCheck.request.skippable, this.firstCheck.clickId, this.firstCheck.request.listener);
    }
}
