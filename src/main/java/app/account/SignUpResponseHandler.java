/*
 * Handles the sign-up reply, but only while the fragment is attached. On success it saves the
 * user's session and points, logs a sign_up analytics event and tells the host through onSuccess.
 * Username and email come from the form, because the reply supplies only the image, the auth token
 * and the points.
 */
package app.account;

import android.os.Bundle;

import com.android.volley.Response;
import com.velvobex.vollyrestapi.AppController;

import org.json.JSONObject;

import app.ui2.DialogUtils;
import app.ui2.UserPrefs;

/**
 * Handles the sign-up reply: an error shows the server's message, success signs the new user in
 * as a login reply would.
 */
public final class SignUpResponseHandler implements Response.Listener {
    public final SignUpFragment fragment;
    public final String username;
    public final String email;

    public SignUpResponseHandler(SignUpFragment fragment, String username, String email) {
        this.fragment = fragment;
        this.username = username;
        this.email = email;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // A null context means the fragment is detached, so the reply is dropped without touching
        // any view.
        if (fragment.context != null) {
            // The form comes back before parsing, so it reappears whatever the reply holds.
            fragment.showProgress(false);
            try {
                // The getX calls throw when a field is missing. Handling then stops in the catch
                // below with no message, and any steps already done stay done.
                if (jsonObject.getBoolean("error")) {
                    DialogUtils.showMessage(fragment.getActivity(), jsonObject.getString("message"));
                } else {
                    UserPrefs prefs = UserPrefs.getInstance();
                    prefs.saveUserSession(username, email, jsonObject.getString("image"), jsonObject.getString("authToken"));
                    prefs.editor.putFloat("point", (float) jsonObject.getDouble("points"));
                    // commit writes the points right away, before onSuccess lets the host move on.
                    prefs.editor.commit();

                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", username);
                    AppController.getInstance().analytics.logEvent("sign_up", bundle);

                    // The listener is null when the fragment has been detached.
                    if (fragment.listener != null) fragment.listener.onSuccess();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
