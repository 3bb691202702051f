// Stand-in for the offer and video SDK's offer wall screen (the SDK is not served by any
// registry): loads the wall's content from the SDK's host into its frame, and offers the rewarded
// video.
package com.ayetstudios.publishersdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ayetstudios.publishersdk.messages.OfferwallResponse;

import java.net.URLEncoder;

import app.batch.NetworkClient;
import app.sdk.task.OfferwallResponseListener;
import app.sdk.task.StringRequestTask;
import unnamed.JsonMapper;
import video.VideoCallback;

public class OfferwallActivity extends Activity {
    public FrameLayout contentFrame;
    public View contentView;
    public ProgressBar progress;
    public Button video;
    /** The wall's listener for its rewarded videos. */
    public final VideoCallback videoListener = new VideoCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onVideoNotAvailable() {
            runOnUiThread(() -> Toast.makeText(OfferwallActivity.this, "No video available right now", Toast.LENGTH_SHORT).show());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        video = new Button(this);
        video.setText("Watch a video");
        video.setOnClickListener(v -> AyetSdk.showRewardedVideoAsync(this, "rewarded", videoListener));
        root.addView(video);
        contentFrame = new FrameLayout(this);
        progress = new ProgressBar(this);
        contentFrame.addView(progress);
        root.addView(contentFrame);
        setContentView(root);
        try {
            String params = "app_key=" + URLEncoder.encode(String.valueOf(AyetSdk.appKey), "UTF-8")
                    + "&external_identifier=" + URLEncoder.encode(String.valueOf(AyetSdk.userId), "UTF-8");
            new StringRequestTask(NetworkClient.BASE + "Offers/get_offers", params, (success, result, timeOut) -> {
                OfferwallResponse response = success ? (OfferwallResponse) new JsonMapper().fromJson(OfferwallResponse.class, (String) result) : null;
                new OfferwallResponseListener(this).onOfferwallResult(response != null, response);
            }).execute();
        } catch (java.io.UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The wall's content has come (or failed): the loading sign goes. */
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }
}
