/*
 * Robolectric tests for the settings screen's dialogs, driven through real clicks against
 * ApiServer. Each test signs in, opens Settings with settings(), opens a row's dialog with open(),
 * and fills fields with type(). It then reads either the inline TextInputLayout error, for checks
 * made locally, or the server's reply dialog through reply(), for checks made by the server. Tests
 * that change the shared server user put it back in finally blocks.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.velvobex.activities.LoginActivity;
import com.velvobex.activities.NavdrawerSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui2.UserPrefs;
import standin.ApiServer;

/** The settings screen's dialogs against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ApiTestSupport {

    /**
     * Builds Settings and returns only once the Steam status has left "Checking…", so the start-up
     * check's reply cannot pop up in the middle of a dialog test.
     */
    private static NavdrawerSettingsActivity settings() throws InterruptedException {
        NavdrawerSettingsActivity activity = Robolectric.buildActivity(NavdrawerSettingsActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.steam_status);
        waitFor(() -> !status.getText().toString().equals("Checking…"));
        return activity;
    }

    /**
     * Clicks a settings row and returns whichever dialog was shown last, which is the one that row
     * just opened.
     */
    private static AlertDialog open(NavdrawerSettingsActivity activity, int row) {
        activity.findViewById(row).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the field's text directly; the dialog reads it when its positive button is clicked.
     */
    private static void type(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    /**
     * Returns null when the layout has no error, which lets tests assert that an earlier error was
     * cleared.
     */
    private static CharSequence error(Dialog dialog, int layout) {
        return ((TextInputLayout) dialog.findViewById(layout)).getError();
    }

    /** Waits for the server's reply dialog, returns its text and closes it. */
    private static String reply(Dialog before) throws InterruptedException {
        // A reply only counts if it is an AlertDialog other than the dialog passed in; with null,
        // any AlertDialog matches.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != before);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reads the standard message view, where AlertDialog puts the server's text.
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Dismissing the reply means the next reply() waits for a newer dialog and cannot pick up
        // this one again.
        dialog.dismiss();
        return text;
    }

    @Test
    public void changePasswordShowsEachBrokenRuleThenTheServersReply() throws Exception {
        ApiServer.User user = signIn();
        NavdrawerSettingsActivity activity = settings();
        AlertDialog dialog = open(activity, R.id.item_change_pass);
        // Each case gives old password, new password and expected error. An empty old password
        // gives "Required". "abc" has 3 characters, below 5. "abcdef" has no digit and "123456"
        // has no letter.
        String[][] cases = {{"", "abc123", "Required"}, {"demo123", "abc", "Password must be 5–20 characters"},
                {"demo123", "abcdef", "Password needs at least one digit"}, {"demo123", "123456", "Password needs at least one letter"}};
        for (String[] c : cases) {
            type(dialog, R.id.OldPassword, c[0]);
            type(dialog, R.id.new_password, c[1]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The expected error sits on the old-password layout when the old password is empty,
            // and on the new-password layout otherwise.
            CharSequence shown = c[0].isEmpty() ? error(dialog, R.id.pass_til) : error(dialog, R.id.new_pass_til);
            assertEquals(c[2], shown.toString());
        }
        // The old password is still "demo123" from the last case; only the new and confirm fields
        // change here.
        type(dialog, R.id.new_password, "abc123");
        type(dialog, R.id.confirm_password, "abc124");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Passwords do not match", error(dialog, R.id.conf_pass_til).toString());
        // A valid new password clears the error left over from the "123456" case, so errors are
        // reset on each submit.
        assertNull(error(dialog, R.id.new_pass_til));
        // A failed local check keeps the dialog open instead of closing it.
        assertTrue(dialog.isShowing());

        // With both new fields matching and only the old password wrong, the form passes the local
        // checks, so the server's answer is what appears.
        type(dialog, R.id.OldPassword, "wrong1");
        type(dialog, R.id.confirm_password, "abc123");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Your current password is wrong", reply(dialog));

        // The earlier dialog closed once the request was sent, so the row is opened again for the
        // successful attempt.
        AlertDialog again = open(activity, R.id.item_change_pass);
        type(again, R.id.OldPassword, "demo123");
        type(again, R.id.new_password, "abc123");
        type(again, R.id.confirm_password, "abc123");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        try {
            assertEquals("Your password was changed", reply(again));
            assertEquals("abc123", user.password);
        } finally {
            // Puts the password back even if an assertion fails, so the shared user still matches
            // "demo123" for other sign-ins.
            user.password = "demo123";
        }
    }

    @Test
    public void tradeUrlIsPostedEncodedAndShown() throws Exception {
        ApiServer.User user = signIn();
        NavdrawerSettingsActivity activity = settings();
        AlertDialog dialog = open(activity, R.id.item_trade_url);
        // The help link must open Steam's trade-offer privacy page as a VIEW URL.
        dialog.findViewById(R.id.help_trade_url).performClick();
        assertEquals("https://steamcommunity.com/my/tradeoffers/privacy", shadowOf(activity).getNextStartedActivity().getDataString());

        // Text that is not a trade URL is rejected by the server, which answers in a reply dialog.
        type(dialog, R.id.trade_url, "steam trade link");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("This is not a Steam trade URL", reply(dialog));

        // The '+' and '%' only survive the trip if the value is form-encoded; without encoding,
        // '+' would arrive as a space and '%c' as a broken escape.
        String url = "https://steamcommunity.com/tradeoffer/new/?partner=42&token=a+b%c";
        AlertDialog again = open(activity, R.id.item_trade_url);
        // The surrounding spaces must be trimmed, since the server, the row text and the saved
        // preference all have to equal the bare URL.
        type(again, R.id.trade_url, " " + url + " ");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Your trade URL was saved", reply(again));
        assertEquals(url, user.tradeUrl);
        assertEquals(url, ((TextView) activity.findViewById(R.id.trade_url)).getText().toString());
        assertEquals(url, UserPrefs.getInstance().prefs.getString("tradeurl", null));
        user.tradeUrl = "";
    }

    @Test
    public void deleteAccountNeedsThePasswordThenSignsOut() throws Exception {
        ApiServer.User user = signIn();
        NavdrawerSettingsActivity activity = settings();
        AlertDialog dialog = open(activity, R.id.item_delete);
        // The delete dialog shows the signed-in username before anything is typed.
        assertEquals("demo", ((TextView) dialog.findViewById(R.id.delete_user)).getText().toString());
        // Submitting with an empty password shows "Required" locally and sends nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Required", error(dialog, R.id.pass_til).toString());

        type(dialog, R.id.OldPassword, "wrong1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A wrong password reaches the server and comes back as its reply dialog.
        assertEquals("Wrong password", reply(dialog));

        AlertDialog again = open(activity, R.id.item_delete);
        type(again, R.id.OldPassword, "demo123");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        try {
            // A successful delete finishes Settings, starts LoginActivity, clears the stored token
            // and removes the user from the server.
            waitFor(activity::isFinishing);
            Intent login = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertNull(UserPrefs.getInstance().prefs.getString("token", null));
            assertNull(server.users.get("demo"));
        } finally {
            // Puts the deleted user back into the server's map so other tests can still sign in as
            // demo.
            server.users.put("demo", user);
        }
    }

    @Test
    public void steamButtonOpensTheConnectUrlOrTheLinkedProfile() throws Exception {
        ApiServer.User user = signIn();
        NavdrawerSettingsActivity activity = settings();
        assertEquals("demo@example.com", ((TextView) activity.findViewById(R.id.email)).getText().toString());
        // While no Steam id is set, the connect button opens the server's connect URL for this
        // user.
        activity.findViewById(R.id.btn_con_dis).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/steam/connect?user=demo"));

        // A Steam id set on the server only shows up on a freshly built Settings screen, whose
        // start-up check reads it.
        user.steamId = "76561198000000042";
        try {
            NavdrawerSettingsActivity linked = settings();
            assertEquals("Steam linked", ((TextView) linked.findViewById(R.id.steam_status)).getText().toString());
            // The profile URL is the fixed profiles prefix followed by the id and a trailing
            // slash.
            assertEquals("http://steamcommunity.com/profiles/76561198000000042/",
                    ((TextView) linked.findViewById(R.id.steam_url)).getText().toString());
            linked.findViewById(R.id.btn_con_dis).performClick();
            assertEquals("http://steamcommunity.com/profiles/76561198000000042/",
                    shadowOf(linked).getNextStartedActivity().getDataString());
        } finally {
            user.steamId = "";
        }
    }

    @Test
    public void emailRowPostsTheEmailAndShowsTheReply() throws Exception {
        ApiServer.User user = signIn();
        NavdrawerSettingsActivity activity = settings();
        // The counter is read before the click so the test can check that exactly one email is
        // sent.
        int sent = user.emailsSent;
        activity.findViewById(R.id.email).performClick();
        // No dialog was open before, so null lets any new AlertDialog count as the reply.
        assertEquals("Your account details were sent to demo@example.com", reply(null));
        assertEquals(sent + 1, user.emailsSent);
    }
}
