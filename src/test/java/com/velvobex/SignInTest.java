/*
 * Robolectric tests for getting into the app. They cover the launcher's choice between sign-in and
 * home, signing in against ApiServer, and the forgot-password screen. signInScreen() starts at
 * MainActivity with no stored session, takes the LoginActivity intent it fires and builds that
 * screen. type() fills the fields and presses sign in. Server answers arrive asynchronously, so
 * tests wait for a started activity, a dialog or a text before asserting.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvobex.activities.ForgotPasswordActivity;
import com.velvobex.activities.LoginActivity;
import com.velvobex.activities.MainActivity;
import com.velvobex.activities.NavdrawerHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui2.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ApiTestSupport {

    /**
     * With no stored session, MainActivity must forward to LoginActivity. The returned screen is
     * built from that exact intent, so any extras it carries are kept.
     */
    private LoginActivity signInScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /**
     * Sets both fields and submits in one step; an empty string exercises the local "Required"
     * check.
     */
    private static void type(LoginActivity activity, String username, String password) {
        ((TextView) activity.findViewById(R.id.username)).setText(username);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.sign_in_button).performClick();
    }

    @Test
    public void signInStoresTheSessionAndReachesHome() throws Exception {
        LoginActivity activity = signInScreen();
        type(activity, "demo", "demo123");

        Application app = RuntimeEnvironment.getApplication();
        // Home is started through the application's shadow, so the test peeks there until an
        // activity appears instead of asking the login screen.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(NavdrawerHomeActivity.class.getName(), home.getComponent().getClassName());
        // The saved token must be the one the server issued to demo, and the saved points come
        // from the sign-in reply.
        assertEquals(server.users.get("demo").token, UserPrefs.getInstance().prefs.getString("token", null));
        assertEquals(250f, UserPrefs.getInstance().prefs.getFloat("point", 0f), 0f);
        assertTrue(activity.isFinishing());
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        // The analytics event checked is the last one logged, which must be "login" carrying the
        // username as user_id.
        assertEquals("login", analytics.loggedEvents.get(analytics.loggedEvents.size() - 1));
        assertEquals("demo", analytics.loggedParams.get(analytics.loggedParams.size() - 1).getString("user_id"));

        // Home is built from the same intent that was started, and its drawer header must show the
        // stored username.
        NavdrawerHomeActivity homeScreen = Robolectric.buildActivity(NavdrawerHomeActivity.class, home).setup().get();
        TextView headerName = homeScreen.findViewById(R.id.navigation_view).findViewById(R.id.username);
        assertEquals("demo", headerName.getText().toString());
    }

    @Test
    public void storedTokenGoesStraightHome() {
        // signIn() stores a session before MainActivity runs, so the launcher skips sign-in.
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(NavdrawerHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The launcher finishes itself after forwarding, so Back does not return to it.
        assertTrue(main.isFinishing());
    }

    @Test
    public void forgotLinkAsksForTheEmailAndShowsTheServersReply() throws Exception {
        LoginActivity activity = signInScreen();
        // The forgot link opens ForgotPasswordActivity with an explicit intent.
        activity.findViewById(R.id.forgot).performClick();
        Intent forgot = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), forgot.getComponent().getClassName());

        ForgotPasswordActivity reset = Robolectric.buildActivity(ForgotPasswordActivity.class, forgot).setup().get();
        // Sending with an empty email shows "Required" and sends nothing.
        reset.findViewById(R.id.send_button).performClick();
        assertEquals("Required", ((TextInputLayout) reset.findViewById(R.id.emailWrapper)).getError().toString());

        ((TextView) reset.findViewById(R.id.email)).setText("demo@example.com");
        reset.findViewById(R.id.send_button).performClick();
        TextView reply = reset.findViewById(R.id.forgot_message);
        // The reply text view starts out empty, so a non-zero length means the server's answer has
        // arrived.
        waitFor(() -> reply.length() > 0);
        assertEquals("A new password was sent to demo@example.com", reply.getText().toString());
        // A successful send clears the earlier "Required" error.
        assertNull(((TextInputLayout) reset.findViewById(R.id.emailWrapper)).getError());
    }

    @Test
    public void emptyFieldIsRequiredAndNothingIsSent() {
        LoginActivity activity = signInScreen();
        type(activity, "demo", "");

        // Only the empty password is flagged; the filled username keeps no error.
        assertEquals("Required", ((TextInputLayout) activity.findViewById(R.id.passwordWrapper)).getError().toString());
        assertNull(((TextInputLayout) activity.findViewById(R.id.usernameWrapper)).getError());
        // The form staying visible shows that no request was started.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.login_form).getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        LoginActivity activity = signInScreen();
        type(activity, "demo", "nope");

        // A wrong password is reported by the server in a dialog, not as a field error.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Wrong username or password", message.getText().toString());
        // A failed sign-in must store no token.
        assertNull(UserPrefs.getInstance().prefs.getString("token", null));
    }
}
