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

import java.util.HashMap;

/**
 * Checks the change-password form in order, stops at the first failed rule and marks that one
 * field; the request is sent only when every check passes.
 */
public final class ChangePasswordClickListener implements View.OnClickListener {
    public final NavdrawerSettingsActivity activity;
    public final EditText oldPasswordField;
    public final EditText newPasswordField;
    public final EditText confirmPasswordField;
    public final TextInputLayout oldPasswordLayout;
    public final TextInputLayout newPasswordLayout;
    public final TextInputLayout confirmPasswordLayout;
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
        NavdrawerSettingsActivity navdrawerSettingsActivity = this.activity;
        EditText editText = this.oldPasswordField;
        EditText editText2 = this.newPasswordField;
        EditText editText3 = this.confirmPasswordField;
        TextInputLayout textInputLayout = this.oldPasswordLayout;
        TextInputLayout textInputLayout2 = this.newPasswordLayout;
        TextInputLayout textInputLayout3 = this.confirmPasswordLayout;
        AlertDialog alertDialog = this.dialog;
        int i = NavdrawerSettingsActivity.DEFAULT_INDEX;
        String obj = editText.getText().toString();
        String obj2 = editText2.getText().toString();
        String obj3 = editText3.getText().toString();
        // All errors and focus are cleared first so that only the current failure is shown.
        textInputLayout.setError(null);
        textInputLayout2.setError(null);
        textInputLayout3.setError(null);
        editText.clearFocus();
        editText2.clearFocus();
        editText3.clearFocus();
        if (obj.length() == 0) {
            textInputLayout.setError(navdrawerSettingsActivity.selfRef.getString(R.string.required));
            editText.requestFocus();
        } else if (obj2.length() < 5 || obj2.length() > 20) {
            textInputLayout2.setError(navdrawerSettingsActivity.selfRef.getString(R.string.err_pass_length));
            editText2.requestFocus();
        } else {
            // The new password needs at least one digit; the regex has to match the whole string,
            // hence the surrounding .*.
            if (obj2.matches(".*\\d.*")) {
                // This check runs only after the digit rule passes, and failing it shows the
                // no-letter error.
                if (!obj2.matches(".*[a-zA-Z].*")) {
                    textInputLayout2.setError(navdrawerSettingsActivity.selfRef.getString(R.string.err_no_letter));
                    editText2.requestFocus();
                } else if (!obj2.equals(obj3)) {
                    textInputLayout3.setError(navdrawerSettingsActivity.selfRef.getString(R.string.err_not_matched));
                    editText3.requestFocus();
                } else {
                    Dialog dialog = navdrawerSettingsActivity.progressDialog;
                    try {
                        // show() can throw, for example when the window is already gone; that is
                        // ignored so the request still goes out.
                        dialog.show();
                    } catch (Exception e) {
                    }
                    ApiResponseListener successListener = new ApiResponseListener(0, navdrawerSettingsActivity);
                    ApiErrorListener errorListener = new ApiErrorListener(navdrawerSettingsActivity);
                    String str = ApiUrls.URL[22];
                    HashMap hashMap = new HashMap();
                    hashMap.put("newpass", obj2);
                    hashMap.put("oldpass", obj);
                    // Method 1 is POST in Volley's numbering, and the form fields carry the old
                    // and the new password.
                    JsonApiRequest jsonApiRequest = new JsonApiRequest(1, str, hashMap, successListener, errorListener, true);
                    AppController.getInstance().addToRequestQueue(jsonApiRequest, navdrawerSettingsActivity.dialogRequestTag);
                    // The form dialog closes as soon as the request is queued; the result is
                    // reported by the listeners.
                    alertDialog.dismiss();
                }
            } else {
                textInputLayout2.setError(navdrawerSettingsActivity.selfRef.getString(R.string.err_no_number));
                editText2.requestFocus();
            }
        }
    }
}
