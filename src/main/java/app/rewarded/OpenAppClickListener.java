/*
 * Click handler that opens the app click URL of the shared static video ad as an ACTION_VIEW
 * intent, started for a result from the play screen.
 */
package app.rewarded;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.adscendmedia.sdk.ui.RewardedVideoPlayActivity;

/**
 * Opens the rewarded video's app click url from the static RewardedVideoPlayActivity.videoAd.
 */
public final class OpenAppClickListener implements View.OnClickListener {

  public OpenAppClickListener(RewardedVideoPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The static videoAd must already be set when the click happens. The URL is parsed exactly as
    // stored.
    Intent myIntent = new Intent(Intent.ACTION_VIEW,
        Uri.parse(RewardedVideoPlayActivity.videoAd.getRewardedVideo().app_click_url));
    // Request code 1 tags this launch for the activity's onActivityResult.
    activity.startActivityForResult(myIntent, 1);
  }

  public final RewardedVideoPlayActivity activity;
}
