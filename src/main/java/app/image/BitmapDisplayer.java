package app.image;

import android.graphics.Bitmap;

import imageconfig.DisplayOptions;

import imageaware.ImageAware;

/**
 * Contract for putting a decoded bitmap into an ImageAware target, with display options supplied
 * by the caller.
 */
public interface BitmapDisplayer {
    /**
     * Displays bitmap in the given {@link ImageAware}.
     */
    void display(Bitmap bitmap, ImageAware imageAware, DisplayOptions options);
}
