/*
 * Initializes the SDK session in the background and reports the outcome on the UI thread.
 * doInBackground sends any stored install referrer to the init endpoint, parses the reply into the
 * shared user data, saves non-negative payload values to default preferences and sets initFailed.
 * After a success status, onPostExecute stores the user data, gives the balance listener the
 * starting balance, may run a retention check and starts an SdkRefreshTask; the other outcomes
 * call initializationFailed when a listener is set.
 */
package app.sdk.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import app.batch.NetworkClient;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;
import com.ayetstudios.publishersdk.messages.SdkUserData;

import java.net.URLEncoder;

import unnamed.JsonMapper;
import unnamed.RetentionChecker;

public final class SdkInitTask extends AsyncTask<Void, Void, Boolean> {
    public Context context;

    public SdkInitTask(Context context) {
        this.context = context;
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AyetSdk.appContext.getApplicationContext());

            // An empty default means no referrer is stored, and in that case the empty string is
            // sent as the parameters.
            String referrer = preferences.getString("ayet_install_receiver", "");

            if (referrer.length() > 0) {
                // URL-encoding keeps the referrer from splitting the query; for example, "a=b"
                // becomes "&install_referrer=a%3Db".
                referrer = "&install_referrer=" + URLEncoder.encode(referrer, "UTF-8");
            }

            String returnValue = NetworkClient.request(this.context, "Offers/sdk_init", referrer);
            if (returnValue == null) {
                return false;
            }


            AyetSdk.userData = (SdkUserData) (new JsonMapper()).fromJson(SdkUserData.class, returnValue);

            // matches requires the whole status to be exactly "success"; a null status throws, and
            // the catch then returns false.
            if (AyetSdk.userData != null
                    && AyetSdk.userData.getStatus().matches("success")) {
                AyetSdk.initFailed = false;

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AyetSdk.context.getApplicationContext()).edit();

                // A payload of -1 or below is skipped, which leaves the stored preference as it
                // was.
                if (AyetSdk.userData.getPayload_al() >= 0) {
                    editor.putInt("ayet_payload_al", AyetSdk.userData.getPayload_al());
                }
                if (AyetSdk.userData.getPayload_ct() >= 0) {
                    editor.putInt("ayet_payload_ct", AyetSdk.userData.getPayload_ct());
                }
                if (AyetSdk.userData.getPayload_pt() >= 0) {
                    editor.putInt("ayet_payload_pt", AyetSdk.userData.getPayload_pt());
                }
                if (AyetSdk.userData.getPayload_rt() >= 0) {
                    editor.putInt("ayet_payload_rt", AyetSdk.userData.getPayload_rt());
                }
                if (AyetSdk.userData.getPayload_vr() >= 0) {
                    editor.putInt("ayet_payload_vr", AyetSdk.userData.getPayload_vr());
                }
                if (AyetSdk.userData.getPayload_vt() >= 0) {
                    editor.putInt("ayet_payload_vt", AyetSdk.userData.getPayload_vt());
                }

                editor.commit();

                // Because the reset to -1 comes after the commit, the user data handed to
                // storeUserData in onPostExecute carries -1 for every payload.
                AyetSdk.userData.setPayload_al(-1);
                AyetSdk.userData.setPayload_ct(-1);
                AyetSdk.userData.setPayload_pt(-1);
                AyetSdk.userData.setPayload_rt(-1);
                AyetSdk.userData.setPayload_vr(-1);
                AyetSdk.userData.setPayload_vt(-1);
            } else {
                AyetSdk.initFailed = true;
                if (AyetSdk.LOGS_ENABLED) {
                    Log.e("AyetSdk", "init() failed - please check your internet connection and verify that AYET_APP_KEY is correctly set in AndroidManifest.xml!");
                }
            }

            // A reply that parsed but has no success status still returns true, so onPostExecute
            // rechecks the status to tell the two cases apart.
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            if (AyetSdk.userData != null && AyetSdk.userData.getStatus() != null && AyetSdk.userData.getStatus().equals("success")) {
                // User id and app key are passed here, unlike the refresh path, which passes null
                // for both.
                AyetSdk.storeUserData(this.context, AyetSdk.userId, AyetSdk.appKey, AyetSdk.userData);
                if (AyetSdk.balanceListener != null) {
                    // The rewarded-video amount is updated only when a balance listener exists.
                    AyetSdk.rewardedVideoCurrencyAmount = AyetSdk.userData.getRewarded_video_currency_amount();
                    AyetSdk.balanceListener.userBalanceInitialized(new SdkUserBalance(AyetSdk.userData.getAvailable_currency(), AyetSdk.userData.getSpent_currency(), AyetSdk.userData.getPending_currency()));
                }

                // The retention check runs only when the reply asks for it; the refresh after it
                // starts either way, with the SDK instance as its callback.
                if (AyetSdk.userData != null && AyetSdk.userData.isCheckRetention()) {
                    new RetentionChecker().check(this.context);
                }
                (new SdkRefreshTask(AyetSdk.context, AyetSdk.getInstance(AyetSdk.appContext, AyetSdk.userId))).execute(new Void[0]);
            } else if (AyetSdk.balanceListener != null) {
                AyetSdk.balanceListener.initializationFailed();
            }
        } else if (AyetSdk.balanceListener != null) {
            AyetSdk.balanceListener.initializationFailed();
        }
    }
}
