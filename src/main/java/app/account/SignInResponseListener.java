/*
 * Handles the JSON reply to a sign-in request for the username the user typed. It hides the
 * progress view, then takes one of two paths. On error it clears the stored session and shows the
 * server's message. On success it saves the session, the point balance and a login analytics
 * event, then notifies the fragment's listener.
 */
package app.account;

import android.os.Bundle;

import com.velvobex.vollyrestapi.AppController;

import org.json.JSONObject;

import app.ui2.DialogUtils;
import app.ui2.UserPrefs;
import com.android.volley.Response;

public final class SignInResponseListener implements Response.Listener {
    public final SignInFragment fragment;
    public final String username;

    public SignInResponseListener(SignInFragment fragment, String username) {
        this.fragment = fragment;
        this.username = username;
    }


    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // When fragment.context is null, the reply is ignored and the progress view is left as it
        // is.
        if (fragment.context != null) {
            fragment.showProgress(false);
            try {
                // getBoolean and getString throw JSONException when a key is missing. The catch
                // below swallows it, so every step after the failing lookup is skipped, such as
                // saving the session or calling onSuccess.
                boolean error = jsonObject.getBoolean("error");
                String message = jsonObject.getString("message");

                if (error) {
                    UserPrefs.getInstance().clearSession();
                    DialogUtils.showMessage(fragment.getActivity(), message);
                } else {
                    String email = jsonObject.getString("email");
                    String token = jsonObject.getString("authToken");
                    String imageUrl = jsonObject.getString("image");
                    // The typed username and the server's "email" value are both stored; the
                    // username is also the analytics user id.
                    UserPrefs.getInstance().saveUserSession(username, email, imageUrl, token);
                    // The value is stored under "point" as a float, so the server's double is
                    // narrowed; for example, 150.0 is kept exactly. commit() persists it before
                    // the analytics event and the listener run.
                    double points = jsonObject.getDouble("points");
                    UserPrefs prefs = UserPrefs.getInstance();
                    prefs.editor.putFloat("point", (float) points);
                    prefs.editor.commit();

                    AppController controller = AppController.getInstance();
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", username);
                    controller.analytics.logEvent("login", bundle);

                    final ProgressFragment.ProgressListener listener = fragment.listener;
                    // onSuccess is reached only on the non-error path, after the session and
                    // points have been saved.
                    if (listener != null) listener.onSuccess();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
