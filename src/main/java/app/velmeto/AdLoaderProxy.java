/*
 * Client side of the AdLoader binder interface. Each method writes its arguments into a data
 * parcel and sends it with a fixed transaction code: loadAd 1, adapter name 2, isLoading 3,
 * version 4, loadAdWithCount 5. These codes must match AdLoaderStub's dispatch. Methods that
 * return a value read the reply and recycle it.
 */
package app.velmeto;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.velmeto.AdRequestParcel;
import q5.BinderProxy;
import q5.ParcelHelper;

public final class AdLoaderProxy extends BinderProxy implements AdLoader {
    public AdLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoader");
    }


    @Override
    public final void loadAd(AdRequestParcel request) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, request);
        send(parcel, 1);
    }

    @Override
    public final String getMediationAdapterClassName() throws RemoteException {
        return readString(2);
    }

    @Override
    public final boolean isLoading() throws RemoteException {
        // The boolean comes back as an int; any non-zero value means loading, which matches the
        // stub's 1 or 0.
        Parcel reply = call(obtainData(), 3);
        boolean loading = reply.readInt() != 0;
        reply.recycle();
        return loading;
    }

    @Override
    public final String getVersionString() throws RemoteException {
        return readString(4);
    }

    @Override
    public final void loadAdWithCount(AdRequestParcel request, int count) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, request);
        // The count is written after the request, which is the order the stub reads them in.
        parcel.writeInt(count);
        send(parcel, 5);
    }

    /**
     * Shared by both string getters; the reply parcel is recycled once its string has been read.
     */
    private String readString(int code) throws RemoteException {
        Parcel reply = call(obtainData(), code);
        String value = reply.readString();
        reply.recycle();
        return value;
    }
}
