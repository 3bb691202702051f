/*
 * Fixed set of settings for one video request, taken from the requesting activity and the caller's
 * flags, for availability checks to read.
 */
package app.sdk.task;

import android.app.Activity;
import android.content.Context;

import video.VideoCallback;

/**
 * One rewarded video request, as the availability checks read it.
 */
public final class VideoRequest {
    public final Context context;
    public final Activity owner;
    public final String adSlot;
    public final boolean rewarded;
    public final boolean skippable;
    public final boolean onlyWifi;
    public final VideoCallback listener;

    public VideoRequest(Activity owner, String adSlot, boolean rewarded, boolean skippable, boolean onlyWifi, VideoCallback listener) {
        // Keeps the application context apart from owner, so context-only work need not hold the
        // activity itself.
        this.context = owner.getApplicationContext();
        this.owner = owner;
        this.adSlot = adSlot;
        this.rewarded = rewarded;
        this.skippable = skippable;
        this.onlyWifi = onlyWifi;
        this.listener = listener;
    }
}
