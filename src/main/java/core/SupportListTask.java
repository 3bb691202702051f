package core;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import app.ixtarel.ui.IxtarelSdk;
import model.ClickData;
import service.ResponseCallback;

/**
 * Loads the user's offer clicks; the callback gets an empty list when the request failed.
 */
public final class SupportListTask extends AsyncTask<Void, Void, ClickData[]> {

    public final IxtarelSdk sdk;
    public final ResponseCallback<ClickData[]> callback;

    public SupportListTask(IxtarelSdk sdk, ResponseCallback<ClickData[]> callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    protected ClickData[] doInBackground(Void... voids) {
        try {
            HashMap<String, String> params = sdk.buildRequestParams();
            ClickData[] items = sdk.api.clicks(params).execute().body();
            return items != null ? items : new ClickData[0];
        } catch (IOException e) {
            Log.w("IXTAREL", "clicks: " + e);
            return new ClickData[0];
        }
    }

    @Override
    protected void onPostExecute(ClickData[] items) {
        callback.onResponse(items);
    }
}
