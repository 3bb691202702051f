/*
 * Handles the JSON reply to the check request sent by NetworkUtils.sendImportantCheck. Only one
 * branch runs, in this priority order: an update prompt, nothing for an invalid API key, or a ban
 * that wipes the session and restarts at login. Otherwise account values are stored into UserPrefs
 * and PushPrefs and announced with a local PING_RESPONSE broadcast. Exceptions inside the try,
 * including a missing required field, are swallowed, so values committed before the failure stay
 * written and the broadcast is skipped.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;

import com.velvobex.activities.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;

import app.push.PushPrefs;

/**
 * Callback for the important check request, see {@link NetworkUtils#sendImportantCheck}
 */
public final class PingResponseCallback implements Response.Listener {

    public final Activity activity;
    public final SimpleDateFormat dateFormat;
    public final Date date;

    public PingResponseCallback(Activity activity, SimpleDateFormat dateFormat, Date date) {
        this.activity = activity;
        this.dateFormat = dateFormat;
        this.date = date;
    }

    @Override
    public void onResponse(Object output) {
        // The cast runs before the try, so a non-JSONObject response throws out of onResponse
        // instead of being swallowed.
        JSONObject response = (JSONObject) output;
        try {
            // Checking has before getBoolean makes an absent key count as false rather than
            // throwing.
            if (response.has("updateRequired") && response.getBoolean("updateRequired")) {
                final String message = response.getString("message");
                final String updateLink = response.getString("updateLink");
                DialogUtils.showUpdateDialog(activity, message, updateLink);
            } else if (response.has("apikeyInvalid") && response.getBoolean("apikeyInvalid")) {
                // nothing is done for an invalid API key
            } else {
                if (response.has("banned") && response.getBoolean("banned")) {
                    final UserPrefs userPrefs = UserPrefs.getInstance();
                    // The session is cleared before LoginActivity starts, so the preferences then
                    // hold only navigation_drawer_learned, which clearSession resets to false.
                    userPrefs.clearSession();
                    activity.finish();
                    Intent loginIntent = new Intent(activity, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes the existing activities of the task, so
                    // back cannot return to a logged-in screen.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(loginIntent);
                } else {
                    if (response.has("lastactiveupdated")) {
                        // Stores the date captured when the request was built, in the format
                        // sendImportantCheck parses, so the next check compares against it.
                        String formattedDate = dateFormat.format(date);
                        UserPrefs activePrefs = UserPrefs.getInstance();
                        activePrefs.editor.putString("active", formattedDate);
                        activePrefs.editor.commit();
                    }
                    if (response.has("steamconnected")) {
                        boolean connected = response.getBoolean("steamconnected");
                        UserPrefs steamPrefs = UserPrefs.getInstance();
                        steamPrefs.editor.putBoolean("steam", connected);
                        steamPrefs.editor.commit();
                        String steamUrl;
                        // When connected, steamid is stored and steamurl becomes empty; otherwise
                        // steamurl takes the value of steamconncetUrl.
                        if (connected) {
                            String steamId = response.getString("steamid");
                            steamPrefs.editor.putString("steamid", steamId);
                            steamPrefs.editor.commit();
                            steamUrl = "";
                        } else {
                            steamUrl = response.getString("steamconncetUrl");
                        }
                        steamPrefs.editor.putString("steamurl", steamUrl);
                        steamPrefs.editor.commit();
                    }
                    if (response.has("gcmRegistered") && response.getBoolean("gcmRegistered")) {
                        PushPrefs config = PushPrefs.getInstance();
                        config.editor.putBoolean("registrationComplete", true);
                        config.editor.commit();
                    }
                    // These five fields are read without has checks. If one is missing, its getter
                    // throws: the earlier fields stay committed, and the remaining ones and the
                    // broadcast are skipped.
                    final UserPrefs prefs = UserPrefs.getInstance();
                    prefs.editor.putInt("must_earn_key", response.getInt("must_earn"));
                    prefs.editor.commit();
                    prefs.editor.putInt("percent_key", response.getInt("percent"));
                    prefs.editor.commit();
                    prefs.editor.putInt("fixed_key", response.getInt("reward"));
                    prefs.editor.commit();
                    prefs.editor.putString("tradeurl", response.getString("trade_url"));
                    prefs.editor.commit();
                    // active_flag is a boolean, separate from the active key, which holds the
                    // last-active date string.
                    prefs.editor.putBoolean("active_flag", response.getBoolean("active"));
                    prefs.editor.commit();

                    // Receivers registered with LocalBroadcastManager for PING_RESPONSE learn that
                    // the stored values have just been refreshed.
                    Intent intent = new Intent("PING_RESPONSE");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }

            }
        } catch (Exception e) {
            //NOP
        }
    }
}
