/*
 * View click handler that finishes the rewarded video activity given at construction.
 */
package app.rewarded;

import android.view.View;

import com.adscendmedia.sdk.ui.RewardedVideoActivity;

public final class FinishClickListener implements View.OnClickListener {
  public FinishClickListener(RewardedVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

  public final RewardedVideoActivity activity;
}
