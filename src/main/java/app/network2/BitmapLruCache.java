package app.network2;

import android.graphics.Bitmap;

import app.cache.BoundedCache;

/**
 * Bitmap memory cache sized in kilobytes.
 */
public final class BitmapLruCache extends BoundedCache
    implements com.android.volley.toolbox.b.b_2 {
  /**
   * One eighth of the maximum heap, e.g. 256 MB max gives 32768 KB.
   */
  public BitmapLruCache() { super((int) (Runtime.getRuntime().maxMemory() / 1024) / 8); }

  @Override
  public final int sizeOf(Object k, Object v) {
    Bitmap bitmap = (Bitmap) v;
    // Size in KB, matching the units of the limit; a 100x100 ARGB bitmap is 400 rows*bytes/1024,
    // about 39.
    return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
  }
}
