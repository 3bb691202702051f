/*
 * Dialog button handler that closes the rewarded video play screen passed in, whichever button was
 * pressed.
 */
package app.rewarded;

import android.content.DialogInterface;

import com.adscendmedia.sdk.ui.RewardedVideoPlayActivity;

public final class ClosePlayActivityListener implements DialogInterface.OnClickListener {
  public ClosePlayActivityListener(RewardedVideoPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }

  public final RewardedVideoPlayActivity activity;
}
