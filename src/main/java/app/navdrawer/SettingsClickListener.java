/*
 * Click handler for the drawer header's profile image; it opens settings through openNavItem, so
 * the screen is launched the same way as the drawer's settings entry.
 */
package app.navdrawer;

import android.view.View;

import com.velvobex.R;

public final class SettingsClickListener implements View.OnClickListener {
    public final NavDrawerActivity activity;

    public SettingsClickListener(NavDrawerActivity navDrawerActivity) {
        activity = navDrawerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.openNavItem(R.id.nav_item_setting);
    }
}
