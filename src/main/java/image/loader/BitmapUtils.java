/*
 * Offers two static bitmap helpers: a centred square crop, and a resize by a whole-number factor.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapUtils {

    public static BitmapUtils instance;

    public static Bitmap cropToSquare(Bitmap original) {
        int minSize = original.getWidth() > original.getHeight() ? original.getHeight() : original.getWidth();
        Bitmap croppedBitmap = Bitmap.createBitmap(minSize, minSize, original.getConfig());
        Canvas canvas = new Canvas(croppedBitmap);
        // The excess along the longer side is split evenly by drawing at a negative offset. For
        // example, 300x200 gives minSize 200 and draws at x = -50, so 50 pixels are cut from each
        // side.
        if (original.getWidth() > original.getHeight()) {
            canvas.drawBitmap(original, -((original.getWidth() - minSize) / 2), 0.0f, null);
        } else {
            canvas.drawBitmap(original, 0.0f, -((original.getHeight() - minSize) / 2), null);
        }
        return croppedBitmap;
    }

    public static Bitmap resize(int maxSize, Bitmap original) {
        int scale;
        int smallerSide;
        int largerSide;
        // If both sides exceed maxSize, the scale is the longer side over maxSize. For 1000x800
        // with maxSize 300 that is 3, giving 333x266, so truncation can leave the long side above
        // maxSize. A maxSize of 0 throws ArithmeticException.
        if (maxSize < original.getWidth() && maxSize < original.getHeight()) {
            if (original.getWidth() > original.getHeight()) {
                largerSide = original.getWidth();
            } else {
                largerSide = original.getHeight();
            }
            scale = largerSide / maxSize;
        } else {
            // Here maxSize is at least the shorter side, so the scale is at least 1. For 400x300
            // with maxSize 500 it is 1, and the bitmap keeps its size.
            if (original.getWidth() > original.getHeight()) {
                smallerSide = original.getHeight();
            } else {
                smallerSide = original.getWidth();
            }
            scale = maxSize / smallerSide;
        }
        return Bitmap.createScaledBitmap(original, original.getWidth() / scale, original.getHeight() / scale, false);
    }
}
