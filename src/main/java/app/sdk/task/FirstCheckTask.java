package app.sdk.task;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.models.VastTagReqData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.JsonMapper;

/**
 * First step of the video availability check: sends pending tag data if any, otherwise waits 3
 * seconds and runs the not-available check.
 */
public final class FirstCheckTask extends TimerTask {
    public final String placement;
    public final OfferwallTimerHost host;

    public FirstCheckTask(OfferwallTimerHost host, String str) {
        this.host = host;
        this.placement = str;
    }

    @Override
    public final void run() {
        // An empty result skips the request entirely instead of sending an empty list.
        ArrayList<VastTagReqData> data = VastTagRequests.collect(AyetSdk.vastTagRequests);
        if (data.size() > 0) {
            String json = new JsonMapper().toJson(data);
            AyetSdk.requestVideo(this.host.context, this.host.adSlot, "", "", this.placement, json, "video_first_check", new FirstCheckCallback(this), this.host.rewarded, this.host.skippable, this.host.onlyWifi);
        } else {
            new Timer().schedule(new NotAvailableCheckTask(this), 3000);
        }
    }
}
