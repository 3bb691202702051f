/*
 * Declares callbacks for a start, a cancel, a delivered Bitmap and a finish; nothing here enforces
 * a call order.
 */
package app.listeners;

import android.graphics.Bitmap;

public interface BitmapListener {
    public abstract void onStart();

    public abstract void onCancel();

    public abstract void onBitmapReady(Bitmap bitmap);

    public abstract void onFinish();
}
