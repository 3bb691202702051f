/*
 * Binder interface that exposes an AdapterCreator and a LiteSdkVersion.
 */
package app.velmeto;

import android.os.IInterface;
import android.os.RemoteException;

import app.velmeto.LiteSdkVersion;
import q5.AdapterCreator;

public interface LiteSdkInfo extends IInterface {
    AdapterCreator getAdapterCreator() throws RemoteException;

    LiteSdkVersion getLiteSdkVersion() throws RemoteException;
}
