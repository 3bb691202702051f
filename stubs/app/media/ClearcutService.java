// Stand-in for the ad SDK's internal clearcut binder (not served by any registry): the calls that
// util.pool.ObjectPool makes to log one event.
package app.media;

import android.os.RemoteException;

public interface ClearcutService {
    void setPayload(byte[] payload) throws RemoteException;

    void U(int eventCode) throws RemoteException;

    void v(int value) throws RemoteException;

    void b0() throws RemoteException;

    void e() throws RemoteException;
}
