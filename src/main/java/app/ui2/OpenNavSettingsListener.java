/*
 * Dialog button handler that starts NavdrawerSettingsActivity from the stored context, then
 * dismisses the dialog.
 */
package app.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.velvobex.activities.NavdrawerSettingsActivity;

/**
 * Opens Activity for Drawer Settings
 */
public final class OpenNavSettingsListener implements DialogInterface.OnClickListener {

    public final Context context;

    public OpenNavSettingsListener(Context ctx) {
        context = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(context, NavdrawerSettingsActivity.class);
        // REORDER_TO_FRONT brings an existing instance of the settings activity forward instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
        dialog.dismiss();
    }
}
