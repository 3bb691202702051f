/*
 * Runs the survey request off the main thread with the SDK's request params and the provider's
 * name. The callback then receives the array on the main thread.
 */
package app.ixtarel.ui;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

/**
 * Loads the surveys of the callback's provider; the callback gets them, or an empty list when the
 * request failed.
 */
public final class ProviderSurveysTask extends AsyncTask<Void, Void, model.Survey[]> {

  public final IxtarelSdk sdk;
  public final ProviderSurveysCallback callback;

  public ProviderSurveysTask(IxtarelSdk sdk, ProviderSurveysCallback callback) {
    this.sdk = sdk;
    this.callback = callback;
  }

  @Override
  protected model.Survey[] doInBackground(Void... voids) {
    try {
      HashMap<String, String> params = sdk.buildRequestParams();
      model.Survey[] surveys = sdk.api.surveys(params, callback.provider.name).execute().body();
      // A null body becomes an empty array, so the callback never receives null.
      return surveys != null ? surveys : new model.Survey[0];
    } catch (IOException e) {
      Log.w("IXTAREL", "provider surveys: " + e);
      // A failed request also gives an empty array, so the callback cannot tell a failure from a
      // provider with no surveys.
      return new model.Survey[0];
    }
  }

  @Override
  protected void onPostExecute(model.Survey[] surveys) {
    callback.onResponse(surveys);
  }
}
