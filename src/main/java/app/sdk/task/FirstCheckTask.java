/*
 * Starts the video check chain on a timer thread. Collected VAST tag data is serialized to JSON
 * and sent as the first check, and FirstCheckCallback handles the reply; when nothing is
 * collected, NotAvailableCheckTask runs 3000 ms later instead.
 */
package app.sdk.task;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.models.VastTagReqData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.JsonMapper;

public final class FirstCheckTask extends TimerTask {
    public final String clickId;
    /**
     * Carries the caller's context, ad slot, flags and listener, which every later check and
     * callback in the chain reads through this task.
     */
    public final VideoRequest request;

    public FirstCheckTask(VideoRequest request, String clickId) {
        this.request = request;
        this.clickId = clickId;
    }

    @Override
    public final void run() {
        ArrayList<VastTagReqData> data = VastTagRequests.collect(AyetSdk.vastTagRequests);
        if (data.size() > 0) {
            String json = new JsonMapper().toJson(data);
            AyetSdk.requestVideo(this.request.context, this.request.adSlot, "", "", this.clickId, json, "video_first_check", new FirstCheckCallback(this), this.request.rewarded, this.request.skippable, this.request.onlyWifi);
        } else {
            new Timer().schedule(new NotAvailableCheckTask(this), 3000);
        }
    }
}
