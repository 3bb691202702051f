/*
 * Holds the settings for one video and starts VideoActivity with them as intent extras, after
 * marking a video as showing and publishing the callback through AyetSdk.mVideoCallback.
 */
package app.sdk.task;

import android.content.Context;
import android.content.Intent;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.VideoActivity;
import com.ayetstudios.publishersdk.VideoType;

import video.VideoCallback;

public final class VideoLaunchConfig {
    public Context context;
    public String videoCacheId;
    public String provider;
    public String videoType = "VIDEO_AD";
    public boolean skippable = false;
    public String clickCacheId = "";
    public int orientation = 0;
    public VideoCallback callback;

    public final void launch() {
        Intent intent = new Intent(this.context, VideoActivity.class);

        VideoActivity.videoShowing = true;

        // The callback is stored statically and told onStart before the activity is started.
        AyetSdk.mVideoCallback = this.callback;
        if (this.callback != null) {
            this.callback.onStart();
        }

        // Ids of length 0 or 1 are sent as "", so a one-character id such as "x" counts as absent.
        if (this.videoCacheId != null && this.videoCacheId.length() > 1) {
            intent.putExtra("video_cache_id", this.videoCacheId);
        } else {
            intent.putExtra("video_cache_id", "");
        }

        if (this.provider != null) {
            intent.putExtra("video_provider", this.provider);
        } else {
            intent.putExtra("video_provider", "");
        }

        intent.putExtra("video_type", this.videoType);
        intent.putExtra("video_skippable", this.skippable);
        // clickCacheId is put as given, without the null-to-empty conversion used for the two
        // extras above.
        intent.putExtra("video_click_cache_id", this.clickCacheId);
        intent.putExtra("video_orientation", this.orientation);

        this.context.startActivity(intent);
    }

    public VideoLaunchConfig(Context context, String videoCacheId, String provider, int videoTypeId, boolean skippable, String clickCacheId, int orientation, VideoCallback callback) {
        this.context = context;
        this.videoCacheId = videoCacheId;
        this.provider = provider;
        this.callback = callback;

        // The id indexes VideoType's declared constants, so 0 names the first; a negative id, or
        // one past the last constant, throws ArrayIndexOutOfBoundsException.
        this.videoType = VideoType.values()[videoTypeId].name();

        this.skippable = skippable;
        this.clickCacheId = clickCacheId;
        this.orientation = orientation;
    }
}
