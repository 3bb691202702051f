/*
 * View click handler for the points menu item that calls PointMenuUtils.refreshPoints with the
 * activity and item it was built with.
 */
package app.ui2;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

/**
 * Refresh Points
 */
public final class PointClickListener implements View.OnClickListener {

    public final Activity activity;
    public final MenuItem item;

    public PointClickListener(Activity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PointMenuUtils.refreshPoints(activity, item);
    }
}
