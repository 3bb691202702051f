package app.velmeto;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.velmeto.o3_2;
import q5.jd;
import q5.ld;

public final class AdLoaderProxy extends jd implements AdLoader {
    public AdLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoader");
    }


    @Override
    public final void loadAd(o3_2 request) throws RemoteException {
        Parcel parcel = b();
        ld.c(parcel, request);
        c0(parcel, 1);
    }
}
