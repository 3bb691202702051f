/*
 * On click, shows a new progress dialog and posts the item's id and stock to the given endpoint.
 * PurchaseResponseListener (kind 0) handles the response and the error path of
 * PointsRefreshListener handles a failure, and both close the same progress dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.android.volley.Request;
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

    @Override
    public final void onClick(View view) {
        // Each click creates its own progress dialog, which is passed to both listeners.
        Dialog progressDialog = DialogUtils.createProgressDialog(activity, "Processing ...");
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
        PurchaseResponseListener purchaseResponseListener = new PurchaseResponseListener(activity, 0, progressDialog);
        PointsRefreshListener pointsRefreshListener = new PointsRefreshListener(activity, progressDialog);
        HashMap params = new HashMap();
        // Id and stock are sent as their decimal strings, for example itemId 42 becomes "42".
        params.put("itemId", "" + itemId);
        params.put("stock", "" + stock);
        JsonApiRequest request = new JsonApiRequest(Request.Method.POST, endpoint, params, purchaseResponseListener, pointsRefreshListener, true);
        // Queued under the fixed tag "RedeemItem".
        AppController.getInstance().addToRequestQueue(request, "RedeemItem");
    }
}
