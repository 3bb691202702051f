/*
 * Binder interface for loading ads across processes. It has queries for the adapter class name,
 * the version string and the loading state, plus two load calls, one of which also takes a count.
 */
package app.velmeto;

import android.os.IInterface;
import android.os.RemoteException;

import app.velmeto.AdRequestParcel;

public interface AdLoader extends IInterface {
    String getMediationAdapterClassName() throws RemoteException;

    String getVersionString() throws RemoteException;

    boolean isLoading() throws RemoteException;

    void loadAd(AdRequestParcel request) throws RemoteException;

    void loadAdWithCount(AdRequestParcel request, int count) throws RemoteException;
}
