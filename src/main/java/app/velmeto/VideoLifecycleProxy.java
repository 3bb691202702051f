package app.velmeto;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.velmeto.d2_2;
import q5.jd;
import q5.ld;

public final class VideoLifecycleProxy extends jd implements d2_2 {
    public VideoLifecycleProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client" +
                ".IVideoLifecycleCallbacks");
    }


    @Override
    public final void a() throws RemoteException {
        // Each method sends an empty parcel; the transaction code alone tells the receiver which
        // lifecycle event fired.
        c0(b(), 4);
    }

    @Override
    public final void f() throws RemoteException {
        c0(b(), 2);
    }

    @Override
    public final void h() throws RemoteException {
        c0(b(), 1);
    }

    @Override
    public final void w0(boolean value) throws RemoteException {
        Parcel parcel = b();
        ClassLoader classLoader = ld.a;
        // The boolean is sent as an int, 1 or 0, before transaction 5.
        parcel.writeInt(value ? 1 : 0);
        c0(parcel, 5);
    }

    @Override
    public final void i() throws RemoteException {
        c0(b(), 3);
    }
}
