package app.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Contract for putting a decoded bitmap into an ImageAware target, told where the bitmap was loaded
 * from.
 */
public interface BitmapDisplayer extends com.nostra13.universalimageloader.core.display.BitmapDisplayer {
    /**
     * Displays bitmap in the given {@link ImageAware}.
     */
    @Override
    void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
