/*
 * Background task that runs the SDK's offers call for the given types and passes the result to the
 * callback on the main thread.
 */
package core;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import app.ixtarel.ui.IxtarelSdk;
import callback.OffersCallback;
import model.Offer;

/**
 * Loads the offers of the given categories; the callback gets an empty list when the request
 * failed.
 */
public final class OffersTask extends AsyncTask<Void, Void, Offer[]> {

    public final IxtarelSdk sdk;
    public final String types;
    public final OffersCallback<Offer[]> callback;

    public OffersTask(IxtarelSdk sdk, String types, OffersCallback<Offer[]> callback) {
        this.sdk = sdk;
        this.types = types;
        this.callback = callback;
    }

    @Override
    protected Offer[] doInBackground(Void... voids) {
        try {
            HashMap<String, String> params = sdk.buildRequestParams();
            // Runs the call synchronously, which is allowed here because doInBackground is off the
            // main thread. A null body gives an empty array.
            Offer[] offers = sdk.api.offers(params, types).execute().body();
            return offers != null ? offers : new Offer[0];
        } catch (IOException e) {
            Log.w("IXTAREL", "offers: " + e);
            return new Offer[0];
        }
    }

    @Override
    protected void onPostExecute(Offer[] offers) {
        callback.onResult(offers);
    }
}
