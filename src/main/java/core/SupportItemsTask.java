package core;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import app.ixtarel.ui.IxtarelSdk;
import retrofit2.Call;
import service.ResponseCallback;

/**
 * Loads one of the user's lists on the support screen; the callback gets an empty list when the request failed.
 */
public abstract class SupportItemsTask<T> extends AsyncTask<Void, Void, T[]> {

    public final IxtarelSdk sdk;
    public final ResponseCallback<T[]> callback;
    /**
     * Returned in place of null when the request fails or the body is null. Each subclass passes
     * an empty array of its own type.
     */
    private final T[] none;

    SupportItemsTask(IxtarelSdk sdk, ResponseCallback<T[]> callback, T[] none) {
        this.sdk = sdk;
        this.callback = callback;
        this.none = none;
    }

    /** The list's request, with the SDK's parameters. */
    abstract Call<T[]> request(HashMap<String, String> params);

    @Override
    protected T[] doInBackground(Void... voids) {
        try {
            HashMap<String, String> params = sdk.buildRequestParams();
            // execute() blocks, which is fine here because doInBackground runs off the main
            // thread.
            T[] items = request(params).execute().body();
            return items != null ? items : none;
        } catch (IOException e) {
            // The subclass's simple name tells the lists apart in the log.
            Log.w("IXTAREL", getClass().getSimpleName() + ": " + e);
            return none;
        }
    }

    @Override
    protected void onPostExecute(T[] items) {
        // Runs on the main thread with a list that is never null.
        callback.onResponse(items);
    }
}
