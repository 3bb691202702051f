/*
 * Runnable that reports a failed load, passing the code 1, to a RewardedLoadCallback; a null
 * callback is skipped.
 */
package app.velmeto;

import android.os.RemoteException;

import q5.AdsLogger;
import q5.RewardedLoadCallback;

public final class RemoteCallRunnable implements Runnable {
    public final RewardedLoadCallback callback;

    public RemoteCallRunnable(RewardedLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null) {
            try {
                callback.onAdFailedToLoad(1);
            } catch (RemoteException e) {
                AdsLogger.warnRemoteCall("#007 Could not call remote method.", e);
            }
        }
    }
}
