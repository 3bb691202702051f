/*
 * Server side of LiteSdkInfo, plus an asInterface helper that turns a binder into a LiteSdkInfo.
 * onCall answers code 1 with the version, written as a return-value parcelable. It answers code 2
 * with the adapter creator, written as an interface. Any other code returns false.
 */
package app.velmeto;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.velmeto.LiteSdkVersion;
import app.velmeto.LiteSdkInfoProxy;
import q5.BinderStub;
import q5.ParcelHelper;
import q5.AdapterCreator;

public abstract class LiteSdkInfoStub extends BinderStub implements LiteSdkInfo {

    public LiteSdkInfoStub() {
        super("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    public static LiteSdkInfo asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder in the same process returns its local object directly, so calls skip parceling.
        // A remote binder is wrapped in LiteSdkInfoProxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
        if (queryLocalInterface instanceof LiteSdkInfo) {
            return (LiteSdkInfo) queryLocalInterface;
        }
        return new LiteSdkInfoProxy(iBinder);
    }

    @Override
    public final boolean onCall(int code, Parcel data, Parcel reply) throws RemoteException {
        if (code == 1) {
            LiteSdkVersion liteSdkVersion = getLiteSdkVersion();
            reply.writeNoException();
            ParcelHelper.writeReturnValue(reply, liteSdkVersion);
        } else if (code != 2) {
            return false;
        } else {
            AdapterCreator adapterCreator = getAdapterCreator();
            reply.writeNoException();
            ParcelHelper.writeInterface(reply, adapterCreator);
        }
        return true;
    }
}
