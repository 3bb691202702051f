// Stand-in for the Google Mobile Ads rewarded ad load callback interface (not served): D() reports a
// failed load with its error code.
package q5;

import android.os.RemoteException;

public interface RewardedLoadCallback {
    void D(int errorCode) throws RemoteException;
}
