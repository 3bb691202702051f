/*
 * Base for SafeParcelable types that fixes describeContents at 0, meaning no special contents.
 */
package h5;

public abstract class AbstractSafeParcelable implements SafeParcelable {
    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }
}
