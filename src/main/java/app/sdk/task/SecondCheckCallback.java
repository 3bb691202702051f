package app.sdk.task;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.messages.VideoResponseMessage;
import com.ayetstudios.publishersdk.models.VastTagReqData;

import java.util.ArrayList;

import unnamed.TaskCallback;

/**
 * Handles the second check reply: shows the ad on "fill"; otherwise marks all tags sent and
 * reports the video as not available.
 */
public final class SecondCheckCallback implements TaskCallback {
    public final SecondCheckTask secondCheck;

    public SecondCheckCallback(SecondCheckTask task) {
        this.secondCheck = task;
    }

    @Override
    public final void onTaskDone(boolean taskDone, Object status, boolean z) {
        if (!taskDone || ((VideoResponseMessage) status).getStatus() == null || !((VideoResponseMessage) status).getStatus().equals("fill")) {
            ArrayList<VastTagReqData> vastTagReqData = AyetSdk.vastTagRequests;
            if (vastTagReqData != null && vastTagReqData.size() != 0) {
                int index = 0;
                while (index < vastTagReqData.size()) {
                    // Marking every tag sent keeps the same tags from being collected and sent by
                    // later checks.
                    vastTagReqData.get(index).setAlreadySend(true);
                    ++index;
                }
            }
            AyetSdk.vastTagRequests = vastTagReqData;
            this.secondCheck.firstCheckCallback.firstCheck.host.listener.onVideoNotAvailable();
            return;
        }
        AyetSdk.playVideo(this.secondCheck.firstCheckCallback.firstCheck.host.context, this.secondCheck.firstCheckCallback.firstCheck.host.owner, status, this.secondCheck.firstCheckCallback.firstCheck.host.skippable, this.secondCheck.firstCheckCallback.firstCheck.placement, this.secondCheck.firstCheckCallback.firstCheck.host.listener);
    }
}
