package image.loader;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapUtils {

    public static BitmapUtils instance;

    /**
     * Crops the centre square. For 300x200, minSize is 200 and the image is drawn at x = -50, so
     * 50 pixels are dropped on each side.
     */
    public static Bitmap cropToSquare(Bitmap original) {
        int minSize = original.getWidth() > original.getHeight() ? original.getHeight() : original.getWidth();
        Bitmap croppedBitmap = Bitmap.createBitmap(minSize, minSize, original.getConfig());
        Canvas canvas = new Canvas(croppedBitmap);
        float f = 0.0f;
        if (original.getWidth() > original.getHeight()) {
            float f2 = (float) (-((original.getWidth() - minSize) / 2));
            float f3 = (float) f;
            canvas.drawBitmap(original, f2, f3, null);
        } else {
            float f4 = (float) f;
            canvas.drawBitmap(original, f4, (float) (-((original.getHeight() - minSize) / 2)), null);
        }
        return croppedBitmap;
    }

    /**
     * The integer scale factor is at least 1, so the result is never larger than the original. For
     * 1000x600 with maxSize 300, the factor is 1000/300 = 3, giving 333x200. For 200x100 with
     * maxSize 250, the factor is 250/100 = 2, giving 100x50.
     */
    public static Bitmap resize(int maxSize, Bitmap original) {
        int currentSize;
        int heightToUse;
        int widthToUse;
        if (maxSize < original.getWidth() && maxSize < original.getHeight()) {
            if (original.getWidth() > original.getHeight()) {
                widthToUse = original.getWidth();
            } else {
                widthToUse = original.getHeight();
            }
            currentSize = widthToUse / maxSize;
        } else {
            if (original.getWidth() > original.getHeight()) {
                heightToUse = original.getHeight();
            } else {
                heightToUse = original.getWidth();
            }
            int currentSize2 = heightToUse;
            currentSize = maxSize / currentSize2;
        }
        return Bitmap.createScaledBitmap(original, original.getWidth() / currentSize, original.getHeight() / currentSize, false);
    }
}
