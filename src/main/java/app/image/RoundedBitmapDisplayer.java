/*
 * Shows a loaded bitmap with rounded corners by painting it through a shader rather than copying
 * its pixels. display checks that the target wraps an ImageView and gives it a RoundedDrawable
 * built from the radius and margin. The drawable maps the bitmap onto its bounds whenever they
 * change, and draw fills a rounded rectangle with that shader.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RoundedBitmapDisplayer implements BitmapDisplayer {

    public final int cornerRadius;
    public final int margin;

    /**
     * @param cornerRadius Rounded corner radius (px)
     */
    public RoundedBitmapDisplayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        // The margin is always zero on this path, so the bitmap covers the whole drawable with no
        // inset.
        this.margin = 0;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Any other ImageAware is rejected with an exception before a drawable is built.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, margin));
    }

    public static final class RoundedDrawable extends Drawable {

        public final float cornerRadius;
        public final int margin;

        public final RectF bitmapRect;
        public final BitmapShader shader;
        public final Paint paint;
        public final RectF bounds = new RectF();

        public RoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            this.cornerRadius = cornerRadius;
            this.margin = margin;

            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Source rectangle is the bitmap inset by the margin on every side, e.g. a 200x100
            // bitmap with margin 10 gives (10,10)-(190,90).
            bitmapRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // The target rectangle is measured from the drawable's own origin, not from
            // bounds.left and bounds.top. Until this first runs, the RectF is empty, so draw
            // paints nothing.
            this.bounds.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
            // update shader matrix
            Matrix matrix = new Matrix();
            // FILL scales each axis on its own, so a bitmap whose aspect ratio differs from the
            // bounds is stretched, not cropped.
            matrix.setRectToRect(bitmapRect, this.bounds, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(matrix);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // Translucent because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
