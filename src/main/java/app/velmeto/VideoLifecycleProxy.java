/*
 * Client side of the PlaybackCallbacks binder interface. Each event is sent with its own
 * transaction code: onFirstStart 1, onStart 2, onPause 3, onStop 4 and onEnabledChanged 5. The
 * receiving stub must map these codes to the same events. Only onEnabledChanged carries data.
 */
package app.velmeto;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.velmeto.PlaybackCallbacks;
import q5.BinderProxy;
import q5.ParcelHelper;

public final class VideoLifecycleProxy extends BinderProxy implements PlaybackCallbacks {
    public VideoLifecycleProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client" +
                ".IVideoLifecycleCallbacks");
    }


    @Override
    public final void onStop() throws RemoteException {
        send(obtainData(), 4);
    }

    @Override
    public final void onStart() throws RemoteException {
        send(obtainData(), 2);
    }

    @Override
    public final void onFirstStart() throws RemoteException {
        send(obtainData(), 1);
    }

    @Override
    public final void onEnabledChanged(boolean value) throws RemoteException {
        Parcel parcel = obtainData();
        // The flag travels as an int, 1 for true and 0 for false.
        parcel.writeInt(value ? 1 : 0);
        send(parcel, 5);
    }

    @Override
    public final void onPause() throws RemoteException {
        send(obtainData(), 3);
    }
}
