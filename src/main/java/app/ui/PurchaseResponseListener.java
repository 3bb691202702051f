/*
 * Handles the response to a redeem request by choosing one dialog from the flags in the JSON. As a
 * task completion listener with kind 1 it passes the Intent to EnhancedIntentService.finishTask
 * instead. The progress dialog is dismissed on both the success and the exception path.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.velvobex.activities.PurchaseActivity;

import app.ui2.DialogUtils;
import app.ui2.DismissListener;


import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvobex.vollyrestapi.AppController;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.EnhancedIntentService;

public final class PurchaseResponseListener implements Response.Listener, OnCompleteListener {
    /**
     * Only onComplete reads kind; onResponse always treats target as a PurchaseActivity.
     */
    public final int kind;
    public final Object target;
    /**
     * Holds a ProgressDialog when used as a response listener and the Intent to finish when used
     * as a task listener.
     */
    public final Object dialog;

    public PurchaseResponseListener(Object target, int kind, Object dialog) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 1:
                ((EnhancedIntentService) this.target).finishTask((Intent) this.dialog);
                return;
            default:
                throw null;
        }
    }

    @Override
    public final void onResponse(Object output) {
        PurchaseActivity purchaseActivity = (PurchaseActivity) this.target;
        Dialog dialog = (ProgressDialog) this.dialog;
        JSONObject response = (JSONObject) output;
        try {
            // Both error and message are read first, so a response without message skips every
            // dialog and lands in the catch below.
            boolean error = response.getBoolean("error");
            String message = response.getString("message");
            if (!error) {
                // Success uses showMessageDialog with code 3, and the notEnoughPoint case below
                // uses code 0.
                purchaseActivity.showMessageDialog(3, message);
            } else if (response.has("noSteamError")) {
                purchaseActivity.showNoSteamErrorDialog();
            } else if (response.has("noTradeUrl")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(purchaseActivity);
                builder.setMessage(message);
                // The positive button opens settings through OpenSettingsClickListener; the
                // negative one closes the alert.
                builder.setPositiveButton("Add Trade Url", new OpenSettingsClickListener(purchaseActivity));
                builder.setNegativeButton("Later", new DismissListener());
                Dialog alert = builder.create();
                try {
                    alert.show();
                } catch (Exception e) {
                }
            } else if (response.has("notEnoughPoint")) {
                purchaseActivity.showMessageDialog(0, message);
            } else {
                DialogUtils.showMessage(purchaseActivity, message);
            }
            // Reached only when parsing succeeded; after an exception above the catch closes the
            // progress dialog and reports the failure.
            dialog.dismiss();
        } catch (Exception e) {
            dialog.dismiss();
            // A parse failure is wrapped in a VolleyError so AppController can turn it into its
            // error dialog.
            AppController.getInstance().showErrorDialog(new VolleyError(e), purchaseActivity);
        }
    }
}
