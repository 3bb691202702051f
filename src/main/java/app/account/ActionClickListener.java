/*
 * Dispatches a click by its action code: code 0 submits the invite code typed into an
 * InviteFragment, code 1 validates the SignUpFragment form and posts it, and every other code
 * clears a TextInputLayout. The target is stored as Object and cast in each branch, so the code
 * and the target type must be paired at construction; a mismatch throws ClassCastException on
 * click. Both network branches build a JsonApiRequest and queue it on AppController under a tag,
 * and their listeners carry the reply back to the fragment.
 */
package app.account;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.velvobex.ApiUrls;
import com.velvobex.R;
import com.velvobex.vollyrestapi.AppController;

import java.util.HashMap;

import app.network2.JsonApiRequest;
import app.ui.InviteErrorListener;
import app.ui2.DialogUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(final View v) {
        switch (this.action) {
            // Shows a progress dialog stored on the fragment, then POSTs the typed text as "code";
            // MessagingTokenListener.onResponse later dismisses that same dialog field, so it is
            // assigned before the request is queued.
            case 0:
                InviteFragment inviteFragment = (InviteFragment) this.target;
                final String inputValue = inviteFragment.inputField.getText().toString();
                inviteFragment.progressDialog = DialogUtils.createProgressDialog(inviteFragment.host, inviteFragment.getResources().getString(R.string.loading_message_input));
                // A failure to show the dialog is ignored so the request is still sent.
                try {
                    inviteFragment.progressDialog.show();
                } catch (Exception ignored) {
                }
                MessagingTokenListener responseListener = new MessagingTokenListener(inviteFragment);
                final InviteErrorListener errorListener = new InviteErrorListener(inviteFragment);
                final String requestUrl = ApiUrls.URL[20];
                final HashMap<String, String> params = new HashMap<>();
                params.put("code", inputValue);
                final JsonApiRequest jsonRequest = new JsonApiRequest(Request.Method.POST, requestUrl, params, responseListener, errorListener, true);
                // The tag "InviteFragment" matches the one InviteFragment.onPause cancels, so the
                // request is dropped if the fragment pauses before the reply.
                AppController.getInstance().addToRequestQueue(jsonRequest, "InviteFragment");
                break;
            case 1:
                SignUpFragment registerTarget = (SignUpFragment) this.target;
                // Reset errors.
                registerTarget.usernameWrapper.setError(null);
                registerTarget.emailWrapper.setError(null);
                registerTarget.passwordWrapper.setError(null);
                registerTarget.usernameInput.clearFocus();
                registerTarget.emailInput.clearFocus();
                registerTarget.passwordInput.clearFocus();

                // Store values at the time of the sign-up attempt.
                final String errorText = registerTarget.context.getString(R.string.required);
                final String usernameRaw = registerTarget.usernameInput.getText().toString();
                final String helperText = registerTarget.getString(R.string.helper_username);

                // focusView records the first field that fails; the checks are nested, so once a
                // field fails the later fields are not checked and get no error. For example an
                // empty username marks only the username, even if the password is empty too.
                View focusView = null;
                boolean hasError = false;

                // Username must be 4 to 30 characters with no space: "bob" (3) fails, "bobby"
                // passes, "bob by" fails on the space.
                if (TextUtils.isEmpty(usernameRaw) || usernameRaw.length() < 4 || usernameRaw.length() > 30 || usernameRaw.contains(" ")) {
                    registerTarget.usernameWrapper.setError(helperText);
                    focusView = registerTarget.usernameInput;
                    hasError = true;
                } else {
                    final String helperPassword = registerTarget.getString(R.string.helper_password);

                    final String passwordRaw = registerTarget.passwordInput.getText().toString();

                    if (!TextUtils.isEmpty(passwordRaw)) {
                        // Password must be 5 to 20 characters and contain at least one digit and
                        // one ASCII letter: "abc12" passes, "abcde" fails for lacking a digit,
                        // "12345" for lacking a letter.
                        if (passwordRaw.length() < 5 || passwordRaw.length() > 20 || !passwordRaw.matches(".*\\d.*") || !passwordRaw.matches(".*[a-zA-Z].*")) {
                            registerTarget.passwordWrapper.setError(helperPassword);
                            focusView = registerTarget.passwordInput;
                            hasError = true;
                        } else if (passwordRaw.equals(usernameRaw)) {
                            registerTarget.passwordWrapper.setError(registerTarget.getResources().getString(R.string.cant_be_same));
                            focusView = registerTarget.passwordInput;
                            hasError = true;

                        } else {

                            final String helperEmail = registerTarget.getString(R.string.helper_email);

                            final String emailRaw = registerTarget.emailInput.getText().toString();
                            // An empty email gets the generic required text; a non-empty one that
                            // Patterns.EMAIL_ADDRESS rejects gets the email helper text instead.
                            if (TextUtils.isEmpty(emailRaw)) {
                                registerTarget.emailWrapper.setError(errorText);
                                focusView = registerTarget.emailInput;
                                hasError = true;
                            } else {
                                final boolean isInvalidEmail = TextUtils.isEmpty(emailRaw) || !Patterns.EMAIL_ADDRESS.matcher(emailRaw).matches();
                                if (isInvalidEmail) {
                                    registerTarget.emailWrapper.setError(helperEmail);
                                    focusView = registerTarget.emailInput;
                                    hasError = true;
                                } else {
                                    // Reached only when all three fields pass; the progress
                                    // indicator is turned on before queueing, and
                                    // SignUpResponseHandler is given the username and email for
                                    // use when the reply arrives.
                                    registerTarget.showProgress(true);

                                    final String signUpUrl = ApiUrls.URL[1];
                                    final SignUpResponseHandler signUpHandler = new SignUpResponseHandler(registerTarget, usernameRaw, emailRaw);

                                    final String requestTag = registerTarget.tag;

                                    final HashMap<String, String> signUpParams = new HashMap<>();
                                    signUpParams.put("username", usernameRaw);
                                    signUpParams.put("password", passwordRaw);
                                    signUpParams.put("email", emailRaw);

                                    // Unlike the invite request, the last argument is false and
                                    // the fragment's helper is the error listener; the request is
                                    // queued under the fragment's own tag.
                                    final JsonApiRequest signUpRequest = new JsonApiRequest(Request.Method.POST, signUpUrl, signUpParams, signUpHandler, registerTarget.helper, false);

                                    AppController.getInstance().addToRequestQueue(signUpRequest, requestTag);
                                }
                            }
                        }
                    } else {
                        registerTarget.passwordWrapper.setError(errorText);
                        focusView = registerTarget.passwordInput;
                        hasError = true;
                    }
                }

                // Moves focus to the first failing field; every branch that sets hasError also
                // sets focusView.
                if (hasError) {
                    focusView.requestFocus();
                }
                break;
            // Any other action code clears a TextInputLayout's input; the refresh runs only when the
            // input view exists, even if its text was null.
            default:
                final TextInputLayout inputLayout = (TextInputLayout) this.target;
                if (inputLayout.getEditText() != null) {
                    final Editable editableText = inputLayout.getEditText().getText();
                    if (editableText != null) {
                        editableText.clear();
                    }
                    inputLayout.refreshDrawableState();
                }
        }
    }
}
