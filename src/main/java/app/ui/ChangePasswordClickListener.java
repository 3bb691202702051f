/*
 * Checks a change-password form and, when every check passes, posts the old and new password to a
 * server endpoint. The checks run in a fixed order, and only the first failure sets an error on
 * its layout and moves focus to that field. The response goes to ApiResponseListener kind 0 and a
 * failure to ApiErrorListener, and both close the activity's progress dialog.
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

import java.util.HashMap;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final NavdrawerSettingsActivity activity;
    public final EditText oldPasswordField;
    public final EditText newPasswordField;
    public final EditText confirmPasswordField;
    public final TextInputLayout oldPasswordLayout;
    public final TextInputLayout newPasswordLayout;
    public final TextInputLayout confirmPasswordLayout;
    /**
     * The form dialog, which is closed only after a valid request has been queued.
     */
    public final AlertDialog dialog;

    public ChangePasswordClickListener(NavdrawerSettingsActivity activity, EditText oldPasswordField, EditText newPasswordField, EditText confirmPasswordField, TextInputLayout oldPasswordLayout, TextInputLayout newPasswordLayout, TextInputLayout confirmPasswordLayout, AlertDialog dialog) {
        this.activity = activity;
        this.oldPasswordField = oldPasswordField;
        this.newPasswordField = newPasswordField;
        this.confirmPasswordField = confirmPasswordField;
        this.oldPasswordLayout = oldPasswordLayout;
        this.newPasswordLayout = newPasswordLayout;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String oldPassword = oldPasswordField.getText().toString();
        String newPassword = newPasswordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();
        // Earlier errors and focus are cleared first, so only this click's first failure is shown.
        oldPasswordLayout.setError(null);
        newPasswordLayout.setError(null);
        confirmPasswordLayout.setError(null);
        oldPasswordField.clearFocus();
        newPasswordField.clearFocus();
        confirmPasswordField.clearFocus();
        if (oldPassword.length() == 0) {
            oldPasswordLayout.setError(activity.selfRef.getString(R.string.required));
            oldPasswordField.requestFocus();
        } else if (newPassword.length() < 5 || newPassword.length() > 20) {
            newPasswordLayout.setError(activity.selfRef.getString(R.string.err_pass_length));
            newPasswordField.requestFocus();
        } else {
            // The new password needs at least one digit and one ASCII letter: "abcdef" fails the
            // digit check (else branch below), and "123456" fails the letter check.
            if (newPassword.matches(".*\\d.*")) {
                if (!newPassword.matches(".*[a-zA-Z].*")) {
                    newPasswordLayout.setError(activity.selfRef.getString(R.string.err_no_letter));
                    newPasswordField.requestFocus();
                } else if (!newPassword.equals(confirmPassword)) {
                    confirmPasswordLayout.setError(activity.selfRef.getString(R.string.err_not_matched));
                    confirmPasswordField.requestFocus();
                } else {
                    Dialog progressDialog = activity.progressDialog;
                    // An exception from showing the progress dialog is ignored, so the request is
                    // still sent.
                    try {
                        progressDialog.show();
                    } catch (Exception e) {
                    }
                    ApiResponseListener successListener = new ApiResponseListener(0, activity);
                    ApiErrorListener errorListener = new ApiErrorListener(activity);
                    String url = ApiUrls.URL[22];
                    HashMap params = new HashMap();
                    params.put("newpass", newPassword);
                    params.put("oldpass", oldPassword);
                    // The form fields carry the old and the new password.
                    JsonApiRequest request = new JsonApiRequest(Request.Method.POST, url, params, successListener, errorListener, true);
                    AppController.getInstance().addToRequestQueue(request, activity.dialogRequestTag);
                    // Only the form closes here; the progress dialog stays open until one of the
                    // listeners dismisses it.
                    dialog.dismiss();
                }
            } else {
                newPasswordLayout.setError(activity.selfRef.getString(R.string.err_no_number));
                newPasswordField.requestFocus();
            }
        }
    }
}
