package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.velvobex.ApiUrls;
import com.velvobex.R;
import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.vollyrestapi.AppController;
import com.google.android.material.textfield.TextInputLayout;

import app.network2.JsonApiRequest;
import app.ui2.UserPrefs;

import java.util.HashMap;

/**
 * Sends the entered password together with the stored username for verification; an empty entry
 * only shows the required error.
 */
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
        Dialog dialog;
        NavdrawerSettingsActivity navdrawerSettingsActivity = this.activity;
        EditText editText = this.passwordField;
        TextInputLayout textInputLayout = this.passwordLayout;
        AlertDialog alertDialog = this.dialog;
        int i = NavdrawerSettingsActivity.DEFAULT_INDEX;
        String obj = editText.getText().toString();
        textInputLayout.setError(null);
        editText.clearFocus();
        if (obj.length() == 0) {
            textInputLayout.setError(navdrawerSettingsActivity.selfRef.getString(R.string.required));
            editText.requestFocus();
        } else {
            String username = UserPrefs.getInstance().getUsername();
            dialog = navdrawerSettingsActivity.progressDialog;
            try {
                // A failed show() is ignored so the request is still sent.
                dialog.show();
            } catch (Exception e) {
            }
            SettingsRefreshCallback settingsRefreshCallback = new SettingsRefreshCallback(navdrawerSettingsActivity);
            OrderHistoryCallback orderHistoryCallback = new OrderHistoryCallback(navdrawerSettingsActivity);
            String str = ApiUrls.URL[47];
            HashMap hashMap = new HashMap();
            hashMap.put("password", obj);
            hashMap.put("username", username);
            // POST; the success and error callbacks both get the settings activity.
            JsonApiRequest jsonApiRequest = new JsonApiRequest(1, str, hashMap, settingsRefreshCallback, orderHistoryCallback, true);
            AppController.getInstance().addToRequestQueue(jsonApiRequest, navdrawerSettingsActivity.dialogRequestTag);
            // Closes the input dialog right away without waiting for the response.
            alertDialog.dismiss();
        }
    }
}
