/*
 * Checks that a password field is not empty, then posts that password with the stored username to
 * a server endpoint. SettingsRefreshCallback takes the success slot of JsonApiRequest and
 * OrderHistoryCallback the error slot, the same argument order the other request builders use.
 * Both are built around the settings activity, whose progress dialog is shown before the request
 * is queued.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.velvobex.ApiUrls;
import com.velvobex.R;
import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.vollyrestapi.AppController;
import com.google.android.material.textfield.TextInputLayout;

import app.network2.JsonApiRequest;
import app.ui2.UserPrefs;

import java.util.HashMap;

public final class VerifyPasswordClickListener implements View.OnClickListener {
    public final NavdrawerSettingsActivity activity;
    public final EditText passwordField;
    public final TextInputLayout passwordLayout;
    public final AlertDialog dialog;

    public VerifyPasswordClickListener(NavdrawerSettingsActivity activity, EditText passwordField, TextInputLayout passwordLayout, AlertDialog dialog) {
        this.activity = activity;
        this.passwordField = passwordField;
        this.passwordLayout = passwordLayout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog progressDialog;
        String password = passwordField.getText().toString();
        passwordLayout.setError(null);
        passwordField.clearFocus();
        // The only check is for an empty field; no length or character rules apply here.
        if (password.length() == 0) {
            passwordLayout.setError(activity.selfRef.getString(R.string.required));
            passwordField.requestFocus();
        } else {
            // The username comes from the stored UserPrefs, not from the form.
            String username = UserPrefs.getInstance().getUsername();
            progressDialog = activity.progressDialog;
            // An exception from showing the progress dialog is ignored, so the request is still
            // sent.
            try {
                progressDialog.show();
            } catch (Exception e) {
            }
            SettingsRefreshCallback settingsRefreshCallback = new SettingsRefreshCallback(activity);
            OrderHistoryCallback orderHistoryCallback = new OrderHistoryCallback(activity);
            String url = ApiUrls.URL[47];
            HashMap params = new HashMap();
            params.put("password", password);
            params.put("username", username);
            JsonApiRequest request = new JsonApiRequest(Request.Method.POST, url, params, settingsRefreshCallback, orderHistoryCallback, true);
            AppController.getInstance().addToRequestQueue(request, activity.dialogRequestTag);
            // The form closes right after queueing; the progress dialog is left for the callbacks.
            dialog.dismiss();
        }
    }
}
