/*
 * Dialog button handler that closes the rewarded video screen passed in, whichever button was
 * pressed.
 */
package app.rewarded;

import android.content.DialogInterface;

import com.adscendmedia.sdk.ui.RewardedVideoActivity;

public final class CloseActivityListener implements DialogInterface.OnClickListener {
  public CloseActivityListener(RewardedVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }

  public final RewardedVideoActivity activity;
}
