// Stand-in for the offer and video SDK's video player (the SDK is not served by any registry):
// shows which video it was asked to play, and closes on its button.
package com.ayetstudios.publishersdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VideoActivity extends Activity {
    /** Whether a video is being shown. */
    public static boolean videoShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("video_type") + " " + getIntent().getStringExtra("video_cache_id")
                + " (" + getIntent().getStringExtra("video_provider") + ")");
        root.addView(title);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(close);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        videoShowing = false;
        super.onDestroy();
    }
}
