package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.activities.PurchaseActivity;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final PurchaseActivity activity;

    public OpenSettingsClickListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context activity = this.activity;
        int i2 = PurchaseActivity.DEFAULT_ID;
        Intent intent = new Intent(activity, NavdrawerSettingsActivity.class);
        // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing settings screen
        // forward instead of stacking a new one.
        intent.setFlags(131072);
        activity.startActivity(intent);
        dialogInterface.dismiss();
    }
}
