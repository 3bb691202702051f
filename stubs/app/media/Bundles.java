// Stand-in for a Google Mobile Ads bundle helper (not served).
package app.media;

import android.os.Bundle;

public final class Bundles {
    private Bundles() {
    }

    /** The bundle stored under key, or a new empty one when there is none. */
    public static Bundle getOrCreate(Bundle parent, String key) {
        Bundle child = parent.getBundle(key);
        return child != null ? child : new Bundle();
    }
}
