package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.velvobex.activities.NavdrawerHomeActivity;
import com.velvobex.activities.PurchaseActivity;

/**
 * Button of the purchase message dialog: type 0 ("Earn") goes to the home screen, where points
 * are earned; any other type only closes the dialog.
 */
public final class MessageDialogButtonListener implements DialogInterface.OnClickListener {
    public final PurchaseActivity activity;
    public final int type;

    public MessageDialogButtonListener(PurchaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed for every type, before any navigation.
        dialog.dismiss();
        if (type == 0) {
            Intent intent = new Intent(activity, NavdrawerHomeActivity.class);
            // REORDER_TO_FRONT brings an existing home screen forward instead of stacking a new
            // one. This activity is not finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
        }
    }
}
