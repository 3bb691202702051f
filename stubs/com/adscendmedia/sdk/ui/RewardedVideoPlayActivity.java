// Stand-in for the survey SDK's video player (not on any registry): it plays the video offer videoAd; when
// the video ends it gets the postback URL (GetRequestTask) and posts the lead there (PostLeadTask),
// then offers to open the advertised app (OpenAppClickListener) or to return the offer's id
// (ReturnOfferClickListener); a lead that fails is told in a dialog that closes the player.
package com.adscendmedia.sdk.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.velvobex.R;

import app.network.GetRequestTask;
import app.network.NetworkClient;
import app.network.Offer;
import app.network.PostLeadTask;
import app.network.ResponseCallback;
import app.rewarded.ClosePlayActivityListener;
import app.rewarded.OpenAppClickListener;
import app.rewarded.ReturnOfferClickListener;

public class RewardedVideoPlayActivity extends AppCompatActivity {
    /** The video offer being played. */
    public static VideoAd videoAd;

    /** A video offer as the player's listeners read it. */
    public static final class VideoAd {
        public final Offer offer;

        public VideoAd(Offer offer) {
            this.offer = offer;
        }

        public RewardedVideo getRewardedVideo() {
            RewardedVideo video = new RewardedVideo();
            video.app_click_url = offer.clickUrl;
            return video;
        }

        public String getOfferId() {
            return offer.offerId;
        }
    }

    public static final class RewardedVideo {
        public String app_click_url;
    }

    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obroro_activity_rewarded_video_play);
        VideoView video = findViewById(R.id.obroro_video_view);
        video.setVideoURI(Uri.parse(videoAd.offer.creativeUrls.video));
        video.setOnCompletionListener(player ->
                new Thread(new GetRequestTask(NetworkClient.getInstance(), videoAd.offer.postbackUrl, handler, new PostbackUrlCallback())).start());
        findViewById(R.id.obroro_video_install).setOnClickListener(new OpenAppClickListener(this));
        findViewById(R.id.obroro_video_done).setOnClickListener(new ReturnOfferClickListener(this));
        video.start();
    }

    private void failed() {
        new AlertDialog.Builder(this).setMessage(R.string.obroro_video_not_credited)
                .setPositiveButton(R.string.ok, new ClosePlayActivityListener(this)).create().show();
    }

    /** The postback URL: the lead is posted there. */
    public final class PostbackUrlCallback implements ResponseCallback {
        @Override
        public void onSuccess(int code, Object postbackUrl) {
            new Thread(new PostLeadTask(NetworkClient.getInstance(), (String) postbackUrl, handler, new LeadCallback())).start();
        }

        @Override
        public void onFailure(int code, String reason) {
            failed();
        }

        /** The lead is posted: the end card shows. */
        public final class LeadCallback implements ResponseCallback {
            @Override
            public void onSuccess(int code, Object result) {
                findViewById(R.id.obroro_video_end_card).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String reason) {
                failed();
            }
        }
    }
}
