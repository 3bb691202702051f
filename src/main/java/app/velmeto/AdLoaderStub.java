/*
 * Server side of AdLoader: onCall turns each transaction code into a call on the abstract methods
 * a subclass implements, then writes a no-exception marker followed by any result. Codes 1 and 5
 * read an AdRequestParcel, and code 5 then reads an int count. Both check that the data has been
 * fully consumed before dispatching. Codes outside 1 to 5 return false, which tells the binder
 * layer the transaction was not handled.
 */
package app.velmeto;

import android.os.Parcel;
import android.os.RemoteException;

import app.velmeto.AdRequestParcel;
import q5.BinderStub;
import q5.ParcelHelper;

public abstract class AdLoaderStub extends BinderStub implements AdLoader {

    public AdLoaderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override
    public final boolean onCall(int code, Parcel data, Parcel reply) throws RemoteException {
        String text;
        if (code == 1) {
            AdRequestParcel request = (AdRequestParcel) ParcelHelper.readParcelable(data, AdRequestParcel.CREATOR);
            ParcelHelper.ensureAllRead(data);
            loadAd(request);
            reply.writeNoException();
            return true;
        } else if (code == 2) {
            text = getMediationAdapterClassName();
            reply.writeNoException();
            reply.writeString(text);
            return true;
        } else if (code == 3) {
            boolean isLoading = isLoading();
            reply.writeNoException();
            // Booleans travel as 1 or 0, and the proxy treats any non-zero value as true.
            reply.writeInt(isLoading ? 1 : 0);
            return true;
        } else if (code == 4) {
            text = getVersionString();
            reply.writeNoException();
            reply.writeString(text);
            return true;
        } else if (code != 5) {
            return false;
        } else {
            AdRequestParcel request = (AdRequestParcel) ParcelHelper.readParcelable(data, AdRequestParcel.CREATOR);
            int count = data.readInt();
            ParcelHelper.ensureAllRead(data);
            loadAdWithCount(request, count);
            reply.writeNoException();
            return true;
        }
    }
}
