package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.velvobex.activities.PurchaseActivity;

import app.ui2.NetworkUtils;
import app.ui2.UserPrefs;

/**
 * "Log in with Steam" on the no-Steam dialog: closes it and opens the stored Steam connect URL.
 */
public final class SteamLoginClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;
    public final AlertDialog dialog;

    public SteamLoginClickListener(PurchaseActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The dialog closes even when nothing is stored. An absent "steamurl" reaches openUrl as
        // an empty string.
        NetworkUtils.openUrl(activity, UserPrefs.getInstance().prefs.getString("steamurl", ""));
    }
}
