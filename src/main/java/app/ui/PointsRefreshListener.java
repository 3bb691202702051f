/*
 * Volley listener whose two fields mean different things in each role. As error listener they must
 * be a PurchaseActivity and a ProgressDialog: it reports the error and closes the dialog. As
 * response listener they must be a MenuItem whose action view is a TextView, and an Activity: it
 * stops the view's animation, saves the points and rebuilds the options menu.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.MenuItem;
import android.widget.TextView;

import com.velvobex.activities.PurchaseActivity;
import com.velvobex.vollyrestapi.AppController;

import app.ui2.UserPrefs;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PointsRefreshListener implements Response.ErrorListener, Response.Listener {
    public final Object itemOrActivity;
    public final Object activityOrDialog;

    public PointsRefreshListener(Object itemOrActivity, Object activityOrDialog) {
        this.itemOrActivity = itemOrActivity;
        this.activityOrDialog = activityOrDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        PurchaseActivity purchaseActivity = (PurchaseActivity) this.itemOrActivity;
        Dialog dialog = (ProgressDialog) this.activityOrDialog;
        AppController.getInstance().showErrorDialog(error, purchaseActivity);
        dialog.dismiss();
    }

    @Override
    public final void onResponse(Object output) {
        MenuItem menuItem = (MenuItem) this.itemOrActivity;
        Activity activity = (Activity) this.activityOrDialog;
        JSONObject response = (JSONObject) output;
        ((TextView) menuItem.getActionView()).clearAnimation();
        try {
            if (!response.getBoolean("error")) {
                double points = response.getDouble("points");
                UserPrefs prefs = UserPrefs.getInstance();
                // Points arrive as a double and are stored as a float, so very large or very
                // precise values lose precision.
                prefs.editor.putFloat("point", (float) points);
                prefs.editor.commit();
                // Rebuilds the options menu so it can show the newly stored points.
                activity.invalidateOptionsMenu();
            }
        } catch (Exception e) {
        }
    }
}
