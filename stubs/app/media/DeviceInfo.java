// Stand-in for the media library's device facts that Google Mobile Ads bundles (not served).
package app.media;

import android.os.Build;

public final class DeviceInfo {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private DeviceInfo() {
    }
}
