// Stand-in for the Google Mobile Ads lite SDK info proxy (not served): asks the remote side for the
// version (code 1) and the adapter creator (code 2).
package app.velmeto;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import q5.AdapterCreator;
import q5.BinderProxy;
import q5.ParcelHelper;

public final class LiteSdkInfoProxy extends BinderProxy implements LiteSdkInfo {
    public LiteSdkInfoProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    @Override
    public LiteSdkVersion getLiteSdkVersion() throws RemoteException {
        Parcel reply = call(obtainData(), 1);
        try {
            return (LiteSdkVersion) ParcelHelper.readParcelable(reply, LiteSdkVersion.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public AdapterCreator getAdapterCreator() throws RemoteException {
        Parcel reply = call(obtainData(), 2);
        try {
            IBinder binder = reply.readStrongBinder();
            return binder == null ? null : () -> binder;
        } finally {
            reply.recycle();
        }
    }
}
