package app.ui;

import com.android.volley.Response;
import com.velvobex.activities.NavdrawerSettingsActivity;

import org.json.JSONObject;

import app.ui2.DialogUtils;
import app.ui2.UserPrefs;

/**
 * Reply to a trade URL update: on success the stored and shown URL become the server's; the
 * server's message is shown either way.
 */
public final class TradeUrlResponseListener implements Response.Listener {
    public final NavdrawerSettingsActivity activity;

    public TradeUrlResponseListener(NavdrawerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object arg) {
        JSONObject response = (JSONObject) arg;
        // Dismissed before parsing, so a malformed reply still clears the progress dialog.
        activity.progressDialog.dismiss();
        try {
            if (!response.getBoolean("error")) {
                String tradeUrl = response.getString("trade_url");
                UserPrefs prefs = UserPrefs.getInstance();
                prefs.editor.putString("tradeurl", tradeUrl);
                // commit writes synchronously, so the new URL is saved before the view changes.
                prefs.editor.commit();
                activity.tradeUrlView.setText(tradeUrl);
            }
            // A missing "message" throws into the empty catch, so nothing is shown, even after a
            // successful save.
            DialogUtils.showMessage(activity.selfRef, response.getString("message"));
        } catch (Exception e) {
        }
    }
}
