/*
 * Reads the device advertising identifier through Play Services off the main thread. It keeps a
 * non-empty result in a static field shared by every task, then hands the result, which may be
 * empty or null, to the receiver on the main thread.
 */
package image.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import ads.AdvertisingIdReceiver;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

    /**
     * Written only in onPostExecute; ImageLoaderSetup.loadAdvertisingId starts a new task only
     * while this is still empty.
     */
    public static String cachedAdvertisingId = "";
    public Context context;
    public Callback callback;

    public interface Callback {
    }

    public AdvertisingIdTask(Context context, AdvertisingIdReceiver callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final String doInBackground(Void... params) {
        String id = "";
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
            // A null info gives null, and any of the caught exceptions leaves the empty string, so
            // callers must handle both.
            id = adInfo != null ? adInfo.getId() : null;
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            // The identifier stays empty when it cannot be read
        }
        return id;
    }

    @Override
    public final void onPostExecute(String result) {
        // Empty and null results leave the shared value unchanged, so a later request starts
        // another lookup; the receiver still gets them.
        if (!TextUtils.isEmpty(result)) {
            cachedAdvertisingId = result;
        }
        if (this.callback != null) {
            ((AdvertisingIdReceiver) this.callback).onAdvertisingId(result);
        }
    }
}
