/*
 * Fetches survey providers off the main thread, caches a non-null list in IxtarelSdk, then gives
 * the result to the callback on the main thread. The callback may be null, in which case the task
 * only fills the cache.
 */
package core;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import app.ixtarel.ui.IxtarelSdk;
import model.SurveyProvider;
import service.ResponseCallback;

/**
 * Loads the survey providers and caches them (IxtarelSdk.cacheSurveys); the callback gets them, or
 * null when the request failed.
 */
public class SurveysTask extends AsyncTask<Void, Void, SurveyProvider[]> {

    public final IxtarelSdk sdk;
    public final ResponseCallback<SurveyProvider[]> callback;

    public SurveysTask(IxtarelSdk sdk, ResponseCallback<SurveyProvider[]> callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    protected final SurveyProvider[] doInBackground(Void... voids) {
        try {
            HashMap<String, String> params = sdk.buildRequestParams();
            SurveyProvider[] providers = sdk.api.providers(params).execute().body();
            // Only a parsed list is cached, so a failure or empty body leaves the earlier cache as
            // it was.
            if (providers != null) {
                IxtarelSdk.cacheSurveys(sdk, providers);
            }
            return providers;
        } catch (IOException e) {
            Log.w("IXTAREL", "surveys: " + e);
            return null;
        }
    }

    @Override
    protected final void onPostExecute(SurveyProvider[] providers) {
        if (callback != null) {
            callback.onResponse(providers);
        }
    }
}
