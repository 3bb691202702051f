// Stand-in for the survey SDK's rewarded-video screen (not on any registry): it loads the user's
// video offer from the host (an app.network.Offer), shows its poster and icon through the
// Video* binders, and offers to watch it (RewardedVideoPlayActivity), to open the offer's link
// or to close; it closes once the player returns the watched offer (RESULT_OK), and with no video left
// it says so in a dialog that closes the screen.
package com.adscendmedia.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velvobex.R;

import java.net.HttpURLConnection;
import java.net.URL;

import app.network.NetworkClient;
import app.network.Offer;
import app.rewarded.CloseActivityListener;
import app.rewarded.FinishClickListener;
import app.rewarded.OpenLinkClickListener;
import app.rewarded.VideoImageBinder;
import app.rewarded.VideoThumbnailBinder;
import obroro.sdk.request.ObroroClient;
import util.NameUtils;

public class RewardedVideoActivity extends AppCompatActivity {
    /** The offer's link. */
    public static final class Link {
        public String url;
    }

    public final Link link = new Link();
    public ImageView poster;
    public ImageView icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obroro_activity_rewarded_video);
        poster = findViewById(R.id.obroro_video_poster);
        icon = findViewById(R.id.obroro_video_icon);
        findViewById(R.id.obroro_video_close).setOnClickListener(new FinishClickListener(this));
        Handler handler = new Handler(Looper.getMainLooper());
        String url = Uri.parse("https://adscendmedia.com/v1/publisher").buildUpon().appendPath(ObroroClient.apiKey)
                .appendPath("rewarded-video.json").appendQueryParameter("subid1", ObroroClient.profileId).build().toString();
        new Thread(() -> {
            Offer offer = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() == 200) {
                    offer = new Gson().fromJson(NameUtils.readStream(connection.getInputStream()), Offer.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Offer loaded = offer;
            handler.post(() -> show(loaded));
        }).start();
    }

    private void show(Offer offer) {
        if (isFinishing()) {
            return;
        }
        if (offer == null) {
            new AlertDialog.Builder(this).setMessage(R.string.obroro_no_video)
                    .setPositiveButton(R.string.ok, new CloseActivityListener(this)).create().show();
            return;
        }
        link.url = offer.clickUrl;
        ((TextView) findViewById(R.id.obroro_video_name)).setText(offer.name);
        NetworkClient.loadBitmap(offer.creativeUrls.poster, new VideoThumbnailBinder(this));
        NetworkClient.loadBitmap(offer.creativeUrls.icon, new VideoImageBinder(this));
        findViewById(R.id.obroro_video_open).setOnClickListener(new OpenLinkClickListener(this));
        findViewById(R.id.obroro_video_watch).setOnClickListener(v -> {
            RewardedVideoPlayActivity.videoAd = new RewardedVideoPlayActivity.VideoAd(offer);
            startActivityForResult(new Intent(this, RewardedVideoPlayActivity.class), 1);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
