package app.rewarded;

import android.graphics.Bitmap;

import app.network.BitmapCallback;

import com.adscendmedia.sdk.ui.RewardedVideoActivity;

/**
 * Puts the loaded bitmap on activity.icon and asks for a new layout, since the image size may have
 * changed.
 */
public final class VideoImageBinder implements BitmapCallback {
  public VideoImageBinder(RewardedVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap) {
    activity.icon.setImageBitmap(bitmap);
    activity.icon.requestLayout();
  }

  public final RewardedVideoActivity activity;
}
