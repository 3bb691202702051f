/*
 * Network helpers for a status check request, opening a link in a browser, and a connectivity
 * test. sendImportantCheck posts the push token, plus an updatelastactive flag when the stored
 * active date is missing or at least a day old. It hands the response to PingResponseCallback,
 * which writes the new date back under the same key, using the same format and timestamp captured
 * here. openUrl falls back to an install-browser dialog when the view intent cannot be started.
 * isNetworkAvailable returns the connection state and also shows a toast when offline.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.velvobex.ApiUrls;
import com.velvobex.R;
import com.velvobex.vollyrestapi.AppController;

import app.errors.PermanentErrorCallback;
import app.network2.JsonApiRequest;
import app.push.PushPrefs;

import com.android.volley.Request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class NetworkUtils {

    /**
     * Send the important check request
     */
    public static void sendImportantCheck(final Activity activity) {
        try {
            // The endpoint is the entry at index 16 of ApiUrls.URL.
            String url = ApiUrls.URL[16];
            HashMap<String, String> params = new HashMap<>();
            PushPrefs pushPrefs = PushPrefs.getInstance();
            // An empty token is sent when none has been stored.
            params.put("gcmtoken", pushPrefs.prefs.getString("gcmtoken", ""));

            boolean updateActive = false;
            String activeDate = UserPrefs.getInstance().prefs.getString("active", null);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date currentTime = new Date();
            // The stored date parses to local midnight and the difference is truncated to whole
            // days. If it was stored today, now is under 24 hours past that midnight, giving 0, so
            // no update is sent. If it was stored yesterday or earlier, the result is at least 1
            // and the flag is sent.
            if (activeDate != null) {
                // A malformed stored date throws here, and the catch below then drops the whole
                // request silently.
                Date lastActive = dateFormat.parse(activeDate);
                long diff = currentTime.getTime() - lastActive.getTime();
                long diffDays = TimeUnit.MILLISECONDS.toDays(diff);
                if (diffDays > 0) {
                    updateActive = true;
                }
            } else {
                updateActive = true;
            }
            if (updateActive) {
                params.put("updatelastactive", "true");
            }
            // Passing dateFormat and currentTime lets the callback store the date of this request
            // rather than the time the response arrives.
            final PingResponseCallback callback = new PingResponseCallback(activity, dateFormat, currentTime);
            final PermanentErrorCallback errorCallback = new PermanentErrorCallback();
            JsonApiRequest request = new JsonApiRequest(Request.Method.POST, url, params, callback,
                    errorCallback, true);
            // The request is tagged importantCheck in the shared queue.
            AppController.getInstance().addToRequestQueue(request, "importantCheck");
        } catch (Exception e) {
            //NOP
        }
    }

    /**
     * Open URL in browser
     */
    public static void openUrl(final Context context, String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the view intent, not only a missing browser, leads to the
            // install dialog.
            e.printStackTrace();
            String message = context.getString(R.string.no_browser);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("Install", new InstallBrowserListener(context));
            builder.setNegativeButton("Cancel", new CancelDismissListener());
            final AlertDialog alert = builder.create();
            // Not cancelable, so the user must choose Install or Cancel.
            alert.setCancelable(false);
            try {
                alert.show();
            } catch (Exception e1) {
                // NOP
            }
        }
    }

    /**
     * Check if network is available, show a toast if not
     */
    public static boolean isNetworkAvailable(FragmentActivity context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as disconnected, and so does a network that exists but is
        // not yet connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (!isConnected)
            DialogUtils.showLongToast(context, context.getString(R.string.s_no_connection));
        return isConnected;
    }
}
