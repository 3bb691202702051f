/*
 * Handles two clicks chosen by kind. Kind 0 asks the settings activity for dialog 3. Any other
 * kind validates a SignInFragment's form and, when both fields are filled, posts the credentials
 * to the first API URL. The reply goes to a SignInResponseListener built with the fragment and
 * username, the request also carries fragment.helper, and it is queued under fragment.tag.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import app.account.SignInFragment;
import app.account.SignInResponseListener;

import com.android.volley.Request;
import com.velvobex.ApiUrls;
import com.velvobex.R;
import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.vollyrestapi.AppController;

import java.util.HashMap;

import app.network2.JsonApiRequest;

// Click listener shared by several screens; kind selects the action.
public final class LoginClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public LoginClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((NavdrawerSettingsActivity) target).showSettingsDialog(3);
                break;

            default:
                SignInFragment fragment = (SignInFragment) target;

                // Reset errors.
                fragment.usernameWrapper.setError(null);
                // Errors and focus are cleared first so a second attempt starts from a clean form;
                // otherwise old messages would stay under fields that are now valid.
                fragment.usernameField.clearFocus();
                fragment.passwordWrapper.setError(null);
                fragment.passwordField.clearFocus();

                String username = fragment.usernameField.getText().toString();
                String password = fragment.passwordField.getText().toString();

                View focusView = null;
                boolean cancel = false;

                // Check that username and password are filled in.
                if (TextUtils.isEmpty(username)) {
                    // Only the first empty field is flagged. With both fields empty the password
                    // is not checked, so only the username shows the required error.
                    fragment.usernameWrapper.setError(fragment.getResources().getString(R.string.required));
                    cancel = true;
                    focusView = fragment.usernameField;
                } else if (TextUtils.isEmpty(password)) {
                    fragment.passwordWrapper.setError(fragment.getResources().getString(R.string.required));
                    cancel = true;
                    focusView = fragment.passwordField;
                }

                // focusView is set on every path that sets cancel, so requestFocus never runs on
                // null.
                if (cancel) {
                    // There was an error; don't attempt login and focus the first form field with an error.
                    focusView.requestFocus();
                } else {
                    // Show progress and send the login request.
                    fragment.showProgress(true);

                    // Progress is switched on just before the request is built, and nothing in
                    // this method switches it off again.
                    String url = ApiUrls.URL[0];
                    SignInResponseListener listener = new SignInResponseListener(fragment, username);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("username", username);
                    params.put("password", password);

                    // Username and password travel as form parameters of a POST.
                    JsonApiRequest request = new JsonApiRequest(Request.Method.POST, url, params, listener, fragment.helper, false);
                    AppController.getInstance().addToRequestQueue(request, fragment.tag);
                }
                break;
        }
    }
}
