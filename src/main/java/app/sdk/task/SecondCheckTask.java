package app.sdk.task;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.models.VastTagReqData;

import java.util.ArrayList;
import java.util.TimerTask;

import unnamed.JsonMapper;

/**
 * Second attempt: sends any tag data collected since the first check.
 */
public final class SecondCheckTask extends TimerTask {
    public final FirstCheckCallback firstCheckCallback;

    public SecondCheckTask(FirstCheckCallback callback) {
        this.firstCheckCallback = callback;
    }

    @Override
    public final void run() {
        ArrayList<VastTagReqData> data = VastTagRequests.collect(AyetSdk.vastTagRequests);
        // When nothing is collected (another check has sent the tags and had no video), no request
        // is made and the listener is told the video is unavailable.
        if (data.size() > 0) {
            String json = new JsonMapper().toJson(data);
            AyetSdk.requestVideo(this.firstCheckCallback.firstCheck.request.context, this.firstCheckCallback.firstCheck.request.adSlot, "", "", this.firstCheckCallback.firstCheck.clickId, json, "video_second_check", new SecondCheckCallback(this), this.firstCheckCallback.firstCheck.request.rewarded, this.firstCheckCallback.firstCheck.request.skippable, this.firstCheckCallback.firstCheck.request.onlyWifi);
            return;
        }
        this.firstCheckCallback.firstCheck.request.listener.onVideoNotAvailable();
    }
}
