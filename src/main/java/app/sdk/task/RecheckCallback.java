/*
 * Handles the reply to the second check that NotAvailableCheckTask sends. A "fill" reply is played
 * with the first check's request settings; otherwise all stored tags are marked sent and the
 * listener is told that no video is available, which ends the chain.
 */
package app.sdk.task;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.messages.VideoResponseMessage;
import com.ayetstudios.publishersdk.models.VastTagReqData;

import java.util.ArrayList;

import unnamed.TaskCallback;

public final class RecheckCallback implements TaskCallback {
    public final NotAvailableCheckTask notAvailableCheck;

    public RecheckCallback(NotAvailableCheckTask task) {
        this.notAvailableCheck = task;
    }

    @Override
    public final void onTaskDone(boolean taskDone, Object response, boolean timeOut) {
        // Short-circuiting keeps the cast away from a failed task's response, and a null or
        // non-"fill" status is treated the same as a failure.
        if (!taskDone || ((VideoResponseMessage) response).getStatus() == null || !((VideoResponseMessage) response).getStatus().equals("fill")) {
            // With the tags marked sent, a later NotAvailableCheckTask run finds noneSent false
            // and sends no extra not-available request.
            ArrayList<VastTagReqData> vastTagReqData = AyetSdk.vastTagRequests;
            if (vastTagReqData != null && vastTagReqData.size() != 0) {
                int index = 0;
                while (index < vastTagReqData.size()) {
                    vastTagReqData.get(index).setAlreadySend(true);
                    ++index;
                }
            }
            AyetSdk.vastTagRequests = vastTagReqData;
            this.notAvailableCheck.firstCheck.request.listener.onVideoNotAvailable();
            return;
        }
        AyetSdk.playVideo(this.notAvailableCheck.firstCheck.request.context, this.notAvailableCheck.firstCheck.request.owner, response, this.notAvailableCheck.firstCheck.request.skippable, this.notAvailableCheck.firstCheck.clickId, this.notAvailableCheck.firstCheck.request.listener);
    }
}
