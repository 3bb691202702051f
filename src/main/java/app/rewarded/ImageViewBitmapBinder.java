/*
 * Bitmap-load callback that shows the loaded image in the one ImageView it was built with.
 */
package app.rewarded;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.network.BitmapCallback;

public final class ImageViewBitmapBinder implements BitmapCallback {
  public ImageViewBitmapBinder(ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap) {
    imageView.setImageBitmap(bitmap);
    // A new bitmap can change the view's measured size, so a fresh layout pass is requested.
    imageView.requestLayout();
  }

  public final ImageView imageView;
}
