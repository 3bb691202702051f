// Stand-in for the Google Mobile Ads native ad image binder interface (not served).
package app.media;

import android.os.IInterface;

public interface NativeAdImage extends IInterface {
}
