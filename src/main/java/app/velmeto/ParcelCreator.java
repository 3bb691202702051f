package app.velmeto;

import android.os.Parcel;
import android.os.Parcelable;

import app.velmeto.z3_2;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // p is the end offset of this object; fields are read until the parcel reaches it.
        int p = h5.b.p(parcel);
        int value = 0;
        while (parcel.dataPosition() < p) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 2:
                    value = h5.b.l(parcel, header);
                    break;
                default:
                    // Unknown fields are skipped, so newer writers can add fields without breaking
                    // this reader.
                    h5.b.o(parcel, header);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the end offset.
        h5.b.i(parcel, p);
        return new z3_2(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new z3_2[size];
    }
}
