package core;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import app.ixtarel.ui.IxtarelSdk;
import model.SupportArticle;
import service.ResponseCallback;

/**
 * Loads the user's credited missing-points claims; the callback gets an empty list when the request failed.
 */
public final class SupportEntriesTask extends AsyncTask<Void, Void, SupportArticle[]> {

    public final IxtarelSdk sdk;
    public final ResponseCallback<SupportArticle[]> callback;

    public SupportEntriesTask(IxtarelSdk sdk, ResponseCallback<SupportArticle[]> callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    protected SupportArticle[] doInBackground(Void... voids) {
        try {
            HashMap<String, String> params = sdk.buildRequestParams();
            SupportArticle[] items = sdk.api.accreditedClaims(params).execute().body();
            return items != null ? items : new SupportArticle[0];
        } catch (IOException e) {
            Log.w("IXTAREL", "accreditedClaims: " + e);
            return new SupportArticle[0];
        }
    }

    @Override
    protected void onPostExecute(SupportArticle[] items) {
        callback.onResponse(items);
    }
}
