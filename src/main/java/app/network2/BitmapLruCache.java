/*
 * Volley image cache that keeps bitmaps in an in-memory LRU map keyed by URL, with sizes counted
 * in KiB.
 */
package app.network2;

import android.graphics.Bitmap;

import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public final class BitmapLruCache extends LruCache<String, Bitmap>
    implements ImageLoader.ImageCache {
  /**
   * The budget is one eighth of the heap limit in KiB, so a 256 MiB heap gives 262144 / 8 = 32768
   * KiB.
   */
  public BitmapLruCache() { super((int) (Runtime.getRuntime().maxMemory() / 1024) / 8); }

  @Override
  public final int sizeOf(String key, Bitmap bitmap) {
    // Each entry's cost is in KiB to match the budget's unit, and integer division rounds it down.
    return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
  }

  @Override
  public final Bitmap getBitmap(String url) {
    return get(url);
  }

  @Override
  public final void putBitmap(String url, Bitmap bitmap) {
    put(url, bitmap);
  }
}
