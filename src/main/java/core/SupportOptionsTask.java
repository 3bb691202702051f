package core;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import app.ixtarel.ui.IxtarelSdk;
import model.SupportOption;
import service.ResponseCallback;

/**
 * Loads the user's pending missing-points claims; the callback gets an empty list when the request failed.
 */
public final class SupportOptionsTask extends AsyncTask<Void, Void, SupportOption[]> {

    public final IxtarelSdk sdk;
    public final ResponseCallback<SupportOption[]> callback;

    public SupportOptionsTask(IxtarelSdk sdk, ResponseCallback<SupportOption[]> callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    protected SupportOption[] doInBackground(Void... voids) {
        try {
            HashMap<String, String> params = sdk.buildRequestParams();
            SupportOption[] items = sdk.api.pendingClaims(params).execute().body();
            return items != null ? items : new SupportOption[0];
        } catch (IOException e) {
            Log.w("IXTAREL", "pendingClaims: " + e);
            return new SupportOption[0];
        }
    }

    @Override
    protected void onPostExecute(SupportOption[] items) {
        callback.onResponse(items);
    }
}
