/*
 * Runs when the first check had nothing to send, and decides between retrying and giving up. If
 * tag data can now be collected, it is sent as a second check answered by RecheckCallback.
 * Otherwise, when every stored tag is still unsent, a not-available request with no tag data is
 * sent, all tags are marked sent and the listener hears that no video is available.
 */
package app.sdk.task;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.models.VastTagReqData;

import java.util.ArrayList;
import java.util.TimerTask;

import unnamed.JsonMapper;

public final class NotAvailableCheckTask extends TimerTask {
    public final FirstCheckTask firstCheck;

    public NotAvailableCheckTask(FirstCheckTask task) {
        this.firstCheck = task;
    }

    @Override
    public final void run() {
        ArrayList<VastTagReqData> unsent = VastTagRequests.collect(AyetSdk.vastTagRequests);
        if (unsent.size() > 0) {
            String json = new JsonMapper().toJson(unsent);
            AyetSdk.requestVideo(this.firstCheck.request.context, this.firstCheck.request.adSlot, "", "", this.firstCheck.clickId, json, "video_second_check", new RecheckCallback(this), this.firstCheck.request.rewarded, this.firstCheck.request.skippable, this.firstCheck.request.onlyWifi);
            return;
        }
        ArrayList<VastTagReqData> vastTagReqData = AyetSdk.vastTagRequests;
        // true only when there are tags and none of them has been sent yet
        boolean noneSent = false;
        // A null or empty list, or any tag already sent, leaves noneSent false, so run ends with
        // no request and no listener call. Example: tags [unsent, sent, unsent] stop the loop at
        // index 1 with noneSent false.
        if (vastTagReqData != null && vastTagReqData.size() != 0) {
            noneSent = true;
            for (int index = 0; index < vastTagReqData.size(); ++index) {
                if (vastTagReqData.get(index).isAlreadySend()) {
                    noneSent = false;
                    break;
                }
            }
        }

        if (noneSent) {
            AyetSdk.requestVideo(this.firstCheck.request.context, this.firstCheck.request.adSlot, "", "", this.firstCheck.clickId, "", "video_not_available_check", new VideoNotAvailableCallback(), this.firstCheck.request.rewarded, this.firstCheck.request.skippable, this.firstCheck.request.onlyWifi);
            ArrayList<VastTagReqData> tags = AyetSdk.vastTagRequests;
            if (tags != null && tags.size() != 0) {
                int index = 0;
                while (index < tags.size()) {
                    // Once every tag is marked sent, a later run of this check finds noneSent
                    // false and sends no second not-available request.
                    tags.get(index).setAlreadySend(true);
                    ++index;
                }
            }
            AyetSdk.vastTagRequests = tags;
            this.firstCheck.request.listener.onVideoNotAvailable();
        }
    }
}
