package app.ui;

import android.view.View;

import com.velvobex.activities.NavdrawerSettingsActivity;

/**
 * Opens settings dialog 2.
 */
public final class SettingsClickListener implements View.OnClickListener {

    public final NavdrawerSettingsActivity activity;

    public SettingsClickListener(NavdrawerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavdrawerSettingsActivity activity = this.activity;

        activity.showSettingsDialog(2);
    }
}
