package app.velmeto;

import android.os.IInterface;
import android.os.RemoteException;

import app.velmeto.q2_2;
import q5.u00;

public interface LiteSdkInfo extends IInterface {
    /**
     * Binder interface for the lite SDK's version and adapter creator.
     */
    u00 getAdapterCreator() throws RemoteException;

    q2_2 getLiteSdkVersion() throws RemoteException;
}
