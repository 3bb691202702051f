package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import androidx.appcompat.app.d_2;

import com.velvobex.activities.PurchaseActivity;

import app.ui2.DialogUtils;

import app.velmeto.s0_2;

import org.json.JSONObject;

import s2.n_2;

/**
 * The listener role and kind decide what target and dialog must be; as a request listener target
 * must be a PurchaseActivity and dialog a ProgressDialog.
 */
public final class PurchaseResponseListener implements n_2.b, g6.d_2 {
    public final int kind;
    public final Object target;
    public final Object dialog;

    public PurchaseResponseListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.dialog = obj2;
    }

    @Override
    public final void f(g6.i task) {
        switch (this.kind) {
            case 1:
                ((u8.j) this.target).a((Intent) this.dialog);
                return;
            default:
                // This branch always ends by throwing.
                s0_2.c(this.target);
                throw null;
        }
    }

    @Override
    public final void c(Object obj) {
        PurchaseActivity purchaseActivity = (PurchaseActivity) this.target;
        Dialog dialog = (ProgressDialog) this.dialog;
        JSONObject response = (JSONObject) obj;
        int i = PurchaseActivity.DEFAULT_ID;
        try {
            // Both error and message are read first, so a response without message skips every
            // dialog and the progress dialog stays open.
            boolean z2 = response.getBoolean("error");
            String string = response.getString("message");
            if (!z2) {
                purchaseActivity.showMessageDialog(3, string);
            } else if (response.has("noSteamError")) {
                purchaseActivity.showNoSteamErrorDialog();
            } else if (response.has("noTradeUrl")) {
                d_2.a_2 builder = new d_2.a_2(purchaseActivity);
                builder.a.f = string;
                builder.e("Add Trade Url", new OpenSettingsClickListener(purchaseActivity));
                builder.c("Later", new RegisterListener());
                Dialog alert = builder.a();
                try {
                    alert.show();
                } catch (Exception e) {
                }
            } else if (response.has("notEnoughPoint")) {
                purchaseActivity.showMessageDialog(0, string);
            } else {
                DialogUtils.showMessage(purchaseActivity, string);
            }
            // Reached only when parsing succeeded; an exception above leaves the progress dialog
            // showing.
            dialog.dismiss();
        } catch (Exception e2) {
        }
    }
}
