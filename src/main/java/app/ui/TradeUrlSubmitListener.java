/*
 * Submits the trade URL typed into a dialog. A blank field does nothing and leaves the dialog
 * open. Otherwise the listener shows the activity's progress dialog and posts the URL-encoded
 * value to API URL index 36, with a TradeUrlResponseListener and an ApiErrorListener attached. The
 * request is queued under the activity's dialogRequestTag, and the input dialog is then dismissed.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.velvobex.ApiUrls;
import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.vollyrestapi.AppController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import app.network2.JsonApiRequest;

public final class TradeUrlSubmitListener implements View.OnClickListener {
    public final NavdrawerSettingsActivity activity;

    public final EditText tradeUrlField;

    public final AlertDialog dialog;

    public TradeUrlSubmitListener(NavdrawerSettingsActivity activity, EditText tradeUrlField, AlertDialog dialog) {
        this.activity = activity;
        this.tradeUrlField = tradeUrlField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Because of the trim, input made only of spaces counts as empty.
        String tradeUrl = tradeUrlField.getText().toString().trim();

        if (tradeUrl.length() != 0) {
            Dialog progressDialog = activity.progressDialog;
            try {
                // A failure of show(), such as when the activity's window is gone, is ignored so
                // that the request is still sent.
                progressDialog.show();
            } catch (Exception e) {
            }

            TradeUrlResponseListener responseListener = new TradeUrlResponseListener(activity);
            ApiErrorListener errorListener = new ApiErrorListener(activity);
            String url = ApiUrls.URL[36];
            HashMap<String, String> params = new HashMap<>();
            try {
                // The value is percent-encoded before it goes into params; for example, a space
                // becomes "+", "/" becomes "%2F" and ":" becomes "%3A".
                tradeUrl = URLEncoder.encode(tradeUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("trade_url", tradeUrl);

            JsonApiRequest request = new JsonApiRequest(Request.Method.POST, url, params, responseListener, errorListener, true);
            AppController.getInstance().addToRequestQueue(request, activity.dialogRequestTag);

            // The input dialog closes right after the request is queued, before any reply arrives.
            dialog.dismiss();
        }
    }
}
