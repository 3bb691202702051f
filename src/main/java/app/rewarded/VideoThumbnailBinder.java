package app.rewarded;

import android.graphics.Bitmap;

import app.network.BitmapCallback;

import com.adscendmedia.sdk.ui.RewardedVideoActivity;

/**
 * Puts the loaded bitmap on activity.poster, with no layout request.
 */
public final class VideoThumbnailBinder implements BitmapCallback {
  public VideoThumbnailBinder(RewardedVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap) {
    activity.poster.setImageBitmap(bitmap);
  }

  public final RewardedVideoActivity activity;
}
