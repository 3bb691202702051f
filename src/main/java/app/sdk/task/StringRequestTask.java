/*
 * Fetches a URL with parameters in the background and hands the outcome to the callback on the UI
 * thread, always with false as the third argument.
 */
package app.sdk.task;

import android.os.AsyncTask;

import app.batch.NetworkClient;

import unnamed.TaskCallback;

public final class StringRequestTask extends AsyncTask<Void, Void, Boolean> {
    public TaskCallback callback;
    public String url;
    public String params;
    public String result = "";

    public StringRequestTask(String url, String params, TaskCallback callback) {
        this.callback = callback;
        this.url = url;
        this.params = params;
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        try {
            // The callback gets "" if fetch throws before returning, null if fetch returns null,
            // and the reply text otherwise.
            result = NetworkClient.fetch(this.url, this.params);
            if (result == null) {
                return false;
            }

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (callback != null) {
            callback.onTaskDone(success, result, false);
        }
    }
}
