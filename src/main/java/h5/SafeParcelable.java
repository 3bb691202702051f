/*
 * Parcelable interface that adds one shared string constant, NULL, for implementers.
 */
package h5;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
    public static final String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
