/*
 * Keeps the settings activity it was built with and asks it for dialog 2 on every click, the same
 * dialog SettingsRefreshCallback opens after a successful reply.
 */
package app.ui;

import android.view.View;

import com.velvobex.activities.NavdrawerSettingsActivity;

/**
 * Signs out: opens settings dialog 2.
 */
public final class SignOutClickListener implements View.OnClickListener {

    public final NavdrawerSettingsActivity activity;

    public SignOutClickListener(NavdrawerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSettingsDialog(2);
    }
}
