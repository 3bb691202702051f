/*
 * Ends the retry path that FirstCheckCallback starts. A "fill" reply to the second check is played
 * using the request kept in the first check, and any other outcome marks all stored tags sent and
 * tells the listener that no video is available.
 */
package app.sdk.task;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.messages.VideoResponseMessage;
import com.ayetstudios.publishersdk.models.VastTagReqData;

import java.util.ArrayList;

import unnamed.TaskCallback;

public final class SecondCheckCallback implements TaskCallback {
    public final SecondCheckTask secondCheck;

    public SecondCheckCallback(SecondCheckTask task) {
        this.secondCheck = task;
    }

    @Override
    public final void onTaskDone(boolean taskDone, Object response, boolean timeOut) {
        // The cast runs only when taskDone is true; a null or non-"fill" status is handled as no
        // video.
        if (!taskDone || ((VideoResponseMessage) response).getStatus() == null || !((VideoResponseMessage) response).getStatus().equals("fill")) {
            ArrayList<VastTagReqData> vastTagReqData = AyetSdk.vastTagRequests;
            if (vastTagReqData != null && vastTagReqData.size() != 0) {
                int index = 0;
                while (index < vastTagReqData.size()) {
                    vastTagReqData.get(index).setAlreadySend(true);
                    ++index;
                }
            }
            AyetSdk.vastTagRequests = vastTagReqData;
            // The listener is reached through the chain SecondCheckTask, FirstCheckCallback,
            // FirstCheckTask and then its request.
            this.secondCheck.firstCheckCallback.firstCheck.request.listener.onVideoNotAvailable();
            return;
        }
        AyetSdk.playVideo(this.secondCheck.firstCheckCallback.firstCheck.request.context, this.secondCheck.firstCheckCallback.firstCheck.request.owner, response, this.secondCheck.firstCheckCallback.firstCheck.request.skippable, this.secondCheck.firstCheckCallback.firstCheck.clickId, this.secondCheck.firstCheckCallback.firstCheck.request.listener);
    }
}
