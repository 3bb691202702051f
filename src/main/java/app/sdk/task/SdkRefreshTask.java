/*
 * Refreshes the user's data in the background and applies it on the UI thread. The parsed reply
 * goes first to the callback, then is compared with the shared user data to decide whether the
 * balance listener hears of a change. Any server message is shown as a toast, and the reply is
 * stored and becomes the new shared user data.
 */
package app.sdk.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import app.batch.NetworkClient;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;
import com.ayetstudios.publishersdk.messages.SdkUserData;

import unnamed.JsonMapper;
import unnamed.TaskCallback;

public final class SdkRefreshTask extends AsyncTask<Void, Void, Boolean> {
    public Context context;
    /**
     * Holds the parsed reply, which stays null when the request fails or throws.
     */
    public SdkUserData userData;
    public TaskCallback callback;
    public boolean notifyListener;

    public SdkRefreshTask(Context context, AyetSdk sdk) {
        this.context = context;
        // The SDK instance itself serves as the completion callback.
        this.callback = sdk;
        // Passed as the callback's third argument; the constructor always sets it to true.
        this.notifyListener = true;
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        try {
            String returnValue = NetworkClient.request(this.context, "Offers/sdk_neo_refresh", null);
            if (returnValue == null) {
                return false;
            }

            this.userData = (SdkUserData) (new JsonMapper()).fromJson(SdkUserData.class, returnValue);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        if (this.callback != null) {
            // The callback receives the fresh reply; the shared user data is replaced only at
            // the end of this method.
            this.callback.onTaskDone(success, this.userData, this.notifyListener);
        }
        if (success) {
            if (AyetSdk.balanceListener != null) {
                // A balance counts as changed when the new data exists and either there is no old
                // data or any of available, pending or spent differs. Example: old 100/0/20 and
                // new 100/0/30 (available/pending/spent) differ in spent, so the listener is
                // called.
                boolean balanceChanged = false;
                SdkUserData oldSdkUserData = AyetSdk.userData;
                SdkUserData newSdkUserData = this.userData;
                if (newSdkUserData != null) {
                    balanceChanged = true;
                    if (oldSdkUserData != null && oldSdkUserData.getAvailable_currency() == newSdkUserData.getAvailable_currency()
                            && oldSdkUserData.getPending_currency() == newSdkUserData.getPending_currency()) {
                        if (oldSdkUserData.getSpent_currency() == newSdkUserData.getSpent_currency()) {
                            balanceChanged = false;
                        }
                    }
                }

                if (balanceChanged) {
                    AyetSdk.balanceListener.userBalanceChanged(new SdkUserBalance(this.userData.getAvailable_currency(), this.userData.getSpent_currency(), this.userData.getPending_currency()));
                }
            }

            if (this.userData != null && this.userData.getMessage() != null && this.userData.getMessage().length() > 0) {
                Toast.makeText(this.context, this.userData.getMessage(), Toast.LENGTH_SHORT).show();
            }
            if (this.userData != null) {
                AyetSdk.storeUserData(this.context, null, null, this.userData);
            }

            // The shared data is replaced even when the parsed reply is null; on failure it is
            // left as it was.
            AyetSdk.userData = this.userData;
        }
    }
}
