package app.ui;

import android.app.Dialog;
import android.view.View;

import com.velvobex.activities.PurchaseActivity;
import com.velvobex.vollyrestapi.AppController;

import app.network2.JsonApiRequest;
import app.ui2.DialogUtils;

import java.util.HashMap;

public final class RedeemItemClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;
    public final long itemId;
    public final int stock;
    public final String endpoint;

    public RedeemItemClickListener(PurchaseActivity activity, long itemId, int stock, String endpoint) {
        this.activity = activity;
        this.itemId = itemId;
        this.stock = stock;
        this.endpoint = endpoint;
    }

    /**
     * Shows its own progress dialog and posts the item id and stock as strings; the listeners
     * close the dialog after a response or an error.
     */
    @Override
    public final void onClick(View view) {
        PurchaseActivity purchaseActivity = this.activity;
        final long itemId = this.itemId;
        final int stock = this.stock;
        final String endpoint = this.endpoint;
        int i2 = PurchaseActivity.DEFAULT_ID;
        Dialog createProgressDialog = DialogUtils.createProgressDialog(purchaseActivity, "Processing ...");
        try {
            createProgressDialog.show();
        } catch (Exception e) {
        }
        // Kind 0 selects the response branch; the dialog is passed in so the listeners can dismiss
        // it.
        PurchaseResponseListener purchaseResponseListener = new PurchaseResponseListener(purchaseActivity, 0, createProgressDialog);
        PointsRefreshListener pointsRefreshListener = new PointsRefreshListener(purchaseActivity, createProgressDialog);
        HashMap hashMap = new HashMap();
        hashMap.put("itemId", "" + itemId);
        hashMap.put("stock", "" + stock);
        JsonApiRequest jsonApiRequest = new JsonApiRequest(1, endpoint, hashMap, purchaseResponseListener, pointsRefreshListener, true);
        // Requests are tagged "RedeemItem", which lets the queue cancel them as a group.
        AppController.getInstance().addToRequestQueue(jsonApiRequest, "RedeemItem");
    }
}
