// Stand-in for a Google Mobile Ads safe parcel (not served) that ParcelCreator reads: one int, written
// as safe-parcel field 2.
package app.velmeto;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import h5.AbstractSafeParcelable;

public final class IntFieldParcel extends AbstractSafeParcelable {
    public static final ParcelCreator CREATOR = new ParcelCreator();

    public final int value;

    public IntFieldParcel(int value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, value);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
