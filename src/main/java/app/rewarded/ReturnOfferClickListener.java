/*
 * Click handler that hands the current video ad's offer id back to the screen that launched the
 * play screen, then closes it.
 */
package app.rewarded;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.adscendmedia.sdk.ui.RewardedVideoPlayActivity;

public final class ReturnOfferClickListener implements View.OnClickListener {
  public ReturnOfferClickListener(RewardedVideoPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The launching intent is reused as the result. The offer id is added under "OfferId" from the
    // static videoAd, which must be set.
    Intent intent = activity.getIntent();
    intent.putExtra("OfferId", RewardedVideoPlayActivity.videoAd.getOfferId());
    // The result is set before finish() so the caller receives RESULT_OK together with the id.
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }

  public final RewardedVideoPlayActivity activity;
}
