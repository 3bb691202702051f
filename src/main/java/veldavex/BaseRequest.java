/*
 * Shared networking for the request classes. fetch performs a blocking GET and returns the whole
 * body. cancelTask stops the AsyncTask held in task, if any.
 */
package veldavex;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import tasks.RequestTask;

public class BaseRequest {
    /**
     * The task that cancelTask acts on; null means there is nothing to cancel.
     */
    public RequestTask task;

    /**
     * Blocks until the body is read, so callers run it from doInBackground and not on the main
     * thread.
     */
    public static String fetch(String address) throws Exception {
        URL url = new URL(address);
        HttpURLConnection urlConnection = (HttpURLConnection)
                url.openConnection();
        urlConnection.setRequestMethod("GET");
        urlConnection.getRequestMethod();

        // getInputStream throws for HTTP error statuses, so callers get an exception rather than
        // an error body.
        BufferedReader reader = new BufferedReader
                (new InputStreamReader(urlConnection.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();

        try {
            while ((inputLine = reader.readLine()) != null) {
                // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
                response.append(inputLine);
            }
        } finally {
            // The reader is closed and the connection dropped even when reading throws.
            reader.close();
            urlConnection.disconnect();
        }

        return response.toString();
    }

    public final void cancelTask() {
        AsyncTask currentTask = this.task;
        if (currentTask != null) {
            if (!currentTask.isCancelled()) {
                // Passing true lets cancel interrupt the thread running doInBackground.
                this.task.cancel(true);
            }

        }
    }
}
