package app.velmeto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.velmeto.IntFieldParcel;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The header gives this object's end offset; fields are read until the parcel reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 2:
                    value = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown fields are skipped, so newer writers can add fields without breaking
                    // this reader.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntFieldParcel(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntFieldParcel[size];
    }
}
