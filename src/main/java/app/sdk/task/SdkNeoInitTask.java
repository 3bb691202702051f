/*
 * Sends one background request to the neo init endpoint after a 100 ms pause and ignores the
 * reply; errors are printed, and the task always returns true.
 */
package app.sdk.task;

import android.content.Context;
import android.os.AsyncTask;

import app.batch.NetworkClient;

public final class SdkNeoInitTask extends AsyncTask<Void, Void, Boolean> {
    public Context context;

    public SdkNeoInitTask(Context context) {
        this.context = context;
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        try {
            Thread.sleep(100);
            NetworkClient.request(this.context, "S2s/sdk_neo/init", null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return true;
    }
}
