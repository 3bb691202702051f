/*
 * Robolectric tests for the sign-up form, which lives on LoginActivity and is reached through its
 * sign-up link. The same button first switches the screen to the form (signUpForm) and is then
 * pressed again to submit it (submit). Local rule failures are read from each field's
 * TextInputLayout. Server outcomes are read from the started home activity, the stored session and
 * the server's user map, or from a dialog.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.velvobex.activities.LoginActivity;
import com.velvobex.activities.NavdrawerHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui2.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends ApiTestSupport {

    /** The sign-in screen, switched to the sign-up form by its sign-up link. */
    private static LoginActivity signUpForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first press only switches the screen to sign-up mode; it submits nothing.
        activity.findViewById(R.id.sign_up_button).performClick();
        // Runs the work queued on the main looper so the form is fully shown before fields are
        // filled.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    private static void submit(LoginActivity activity, String username, String password, String email) {
        ((TextView) activity.findViewById(R.id.username)).setText(username);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        ((TextView) activity.findViewById(R.id.email)).setText(email);
        // In sign-up mode the same button submits the three fields.
        activity.findViewById(R.id.sign_up_button).performClick();
    }

    private static String error(LoginActivity activity, int wrapper) {
        CharSequence error = ((TextInputLayout) activity.findViewById(wrapper)).getError();
        // Turns a missing error into null so it compares directly with assertEquals.
        return error == null ? null : error.toString();
    }

    @Test
    public void eachBrokenRuleShowsItsMessageOnItsField() {
        LoginActivity activity = signUpForm();
        // Each row gives username, password, email, the field that must carry the error, and the
        // text. "abc" has 3 characters, below 4. "john doe" has a space. "abcde" has no digit and
        // "12345" has no letter. "a1" has 2 characters, below 5. "john123" is used as both
        // username and password.
        String[][] cases = {
                {"abc", "abcd1", "a@b.co", "username", "4–30 characters, no spaces"},
                {"john doe", "abcd1", "a@b.co", "username", "4–30 characters, no spaces"},
                {"johndoe", "", "a@b.co", "password", "Required"},
                {"johndoe", "abcde", "a@b.co", "password", "5–20 characters with at least one digit and one letter"},
                {"johndoe", "12345", "a@b.co", "password", "5–20 characters with at least one digit and one letter"},
                {"johndoe", "a1", "a@b.co", "password", "5–20 characters with at least one digit and one letter"},
                {"john123", "john123", "a@b.co", "password", "Password can't be the same as the username"},
                {"johndoe", "abcd1", "", "email", "Required"},
                {"johndoe", "abcd1", "not-an-email", "email", "Enter a valid email"},
        };
        for (String[] c : cases) {
            submit(activity, c[0], c[1], c[2]);
            // Maps the field name in column 3 to its wrapper layout; anything other than username
            // or password means email.
            int wrapper = c[3].equals("username") ? R.id.usernameWrapper : c[3].equals("password") ? R.id.passwordWrapper : R.id.emailWrapper;
            // The failure message names the inputs, so a failing row can be identified.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[4], error(activity, wrapper));
        }
        // After every rejected row the form is still showing and the progress view is hidden, so
        // no row was sent.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.login_form).getVisibility());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.login_progress).getVisibility());
    }

    @Test
    public void validFormSignsTheNewUserInAndReachesHome() throws Exception {
        LoginActivity activity = signUpForm();
        // These values pass every local rule, so the form is sent to the server.
        submit(activity, "newbie", "secret1", "newbie@example.com");
        assertNull(error(activity, R.id.usernameWrapper));

        // Home is started from the application context, so the test waits on the application's
        // shadow.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavdrawerHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("newbie", UserPrefs.getInstance().getUsername());
        assertEquals(server.users.get("newbie").token, UserPrefs.getInstance().prefs.getString("token", null));
        // The server stores the chosen password for the new user, which shows that the typed value
        // was sent.
        assertTrue(server.users.get("newbie").password.equals("secret1"));
    }

    @Test
    public void takenUsernameShowsTheServersMessage() throws Exception {
        LoginActivity activity = signUpForm();
        // "demo" already exists on the server, so only the server can reject this otherwise valid
        // form.
        submit(activity, "demo", "secret1", "other@example.com");

        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("The username demo is already taken", message.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // After the rejection the form is shown again so the user can change the name.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.login_form).getVisibility());
    }
}
