/*
 * Dialog button handler that opens the settings activity from a purchase screen and then closes
 * the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.activities.PurchaseActivity;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final PurchaseActivity activity;

    public OpenSettingsClickListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, NavdrawerSettingsActivity.class);
        // Brings an existing settings screen forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        // The dialog is closed after the new activity has been started.
        dialog.dismiss();
    }
}
