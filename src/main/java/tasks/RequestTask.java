package tasks;

import android.os.AsyncTask;

/**
 * A request's background task, kept so that the request can cancel it.
 */
public abstract class RequestTask extends AsyncTask {
}
