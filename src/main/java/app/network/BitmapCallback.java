/*
 * NetworkClient.loadBitmap calls this on the main thread with the decoded image, which may be
 * null.
 */
package app.network;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
