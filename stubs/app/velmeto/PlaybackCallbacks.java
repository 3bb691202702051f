// Stand-in for the Google Mobile Ads video lifecycle callbacks interface (not served): transaction codes
// 1 to 5 in declaration order.
package app.velmeto;

import android.os.RemoteException;

public interface PlaybackCallbacks {
    void onFirstStart() throws RemoteException;

    void onStart() throws RemoteException;

    void onPause() throws RemoteException;

    void onStop() throws RemoteException;

    void onEnabledChanged(boolean enabled) throws RemoteException;
}
