/*
 * Serves three roles, with one target cast in each method: a Volley success handler for the
 * settings activity, a Volley error handler for a ProgressFragment, and a pull-to-refresh listener
 * that reloads a MyOrdersFragment's orders.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.account.MyOrdersFragment;
import app.account.ProgressFragment;
import app.ui2.DialogUtils;

import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.vollyrestapi.AppController;

import org.json.JSONObject;

public final class SettingsRefreshCallback implements Response.Listener, Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener {

    public final Object target;

    public SettingsRefreshCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onResponse(Object output) {
        JSONObject response = (JSONObject) output;
        NavdrawerSettingsActivity activity = (NavdrawerSettingsActivity) target;

        // The progress dialog is closed before parsing, so it goes away even when the reply lacks
        // error or message.
        activity.progressDialog.dismiss();
        try {
            boolean error = response.getBoolean("error");
            // message is read before error is tested, so a reply without message falls into the
            // empty catch below and shows neither the message nor dialog 2.
            String message = response.getString("message");
            if (error) {
                DialogUtils.showMessage(activity.selfRef, message);
            } else {
                activity.showSettingsDialog(2);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ProgressFragment fragment = (ProgressFragment) target;

        fragment.showProgress(false);
        AppController.getInstance().showErrorDialog(error, fragment.getActivity());
    }

    @Override
    public void onRefresh() {
        MyOrdersFragment fragment = (MyOrdersFragment) target;

        fragment.loadOrders();
    }
}
