// Stand-in for the Google Mobile Ads rewarded ad load callback interface (not served): onAdFailedToLoad() reports a
// failed load with its error code.
package q5;

import android.os.RemoteException;

public interface RewardedLoadCallback {
    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
