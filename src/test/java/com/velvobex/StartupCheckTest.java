/*
 * Robolectric tests for the start-up check that Settings runs when it opens, and for signing out
 * from Settings. Each test sets up a state on ApiServer: a trade URL, a raised minimum app
 * version, a banned user or a stale token. It then builds Settings and checks what the check
 * stores, shows or does. Server changes are undone in finally blocks because the server's user and
 * data are shared across tests.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvobex.activities.LoginActivity;
import com.velvobex.activities.NavdrawerSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui2.UserPrefs;
import standin.ApiServer;

/** The start-up check that Settings runs, and signing out from Settings. */
@RunWith(RobolectricTestRunner.class)
public class StartupCheckTest extends ApiTestSupport {

    /**
     * Builds Settings without waiting, so each test decides what outcome of the start-up check to
     * wait for.
     */
    private static NavdrawerSettingsActivity settings() {
        return Robolectric.buildActivity(NavdrawerSettingsActivity.class).setup().get();
    }

    /**
     * Activities started after sign-out are read from the application's shadow.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void checkStoresAccountFiguresAndSettingsLeavesChecking() throws Exception {
        ApiServer.User user = signIn();
        // The trade URL is set on the server before Settings opens, so it can only reach the
        // preferences through the check.
        user.tradeUrl = "https://steamcommunity.com/tradeoffer/new/?partner=1";
        NavdrawerSettingsActivity activity = settings();
        TextView status = activity.findViewById(R.id.steam_status);
        // onResume shows "Checking…"; only the PING_RESPONSE broadcast replaces it
        waitFor(() -> !status.getText().toString().equals("Checking…"));
        // With no Steam id on the server user, the check reports Steam as not linked.
        assertEquals("Steam not linked. Tap to connect", status.getText().toString());
        UserPrefs prefs = UserPrefs.getInstance();
        assertEquals(user.tradeUrl, prefs.prefs.getString("tradeurl", null));
        // The figures stored under must_earn_key, percent_key and fixed_key are copied from the
        // check's reply, not computed by the app.
        assertEquals(100, prefs.prefs.getInt("must_earn_key", 0));
        assertEquals(10, prefs.prefs.getInt("percent_key", 0));
        assertEquals(50, prefs.prefs.getInt("fixed_key", 0));
        assertTrue(prefs.prefs.getString("steamurl", "").endsWith("steam/connect?user=demo"));
        assertTrue(prefs.prefs.getString("active", null) != null);
    }

    @Test
    public void requiredUpdateOffersTheMarketOrSignsOut() throws Exception {
        signIn();
        // Raising minAppVersion on the server makes the check demand an update, as the dialog text
        // asserted below shows.
        server.data.put("minAppVersion", 5);
        try {
            NavdrawerSettingsActivity activity = settings();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Please update the app", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

            // The positive button opens the store listing for the app's own package id.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(activity.getMainLooper()).idle();
            assertEquals("market://details?id=com.velvobex", shadowOf(activity).getNextStartedActivity().getDataString());

            // The negative button signs out instead of updating.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(activity.getMainLooper()).idle();
            Intent login = nextStarted();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // CLEAR_TASK is ignored without NEW_TASK, which would leave signed-in screens under sign-in
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
            assertNull(UserPrefs.getInstance().prefs.getString("token", null));
        } finally {
            // Resets the minimum version even if an assertion fails, so other tests do not get the
            // update dialog.
            server.data.put("minAppVersion", 0);
        }
    }

    @Test
    public void bannedOrInvalidTokenSignsOut() throws Exception {
        ApiServer.User user = signIn();
        // A banned user is signed out by the check the same way as an invalid token.
        user.banned = true;
        try {
            NavdrawerSettingsActivity activity = settings();
            // Settings finishes itself once the check has signed the user out.
            waitFor(activity::isFinishing);
            Intent login = nextStarted();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
            assertNull(UserPrefs.getInstance().getUsername());
        } finally {
            user.banned = false;
        }

        // Stores a session whose token the server never issued, to cover the invalid-token path on
        // its own.
        UserPrefs.getInstance().saveUserSession("demo", "demo@example.com", "", "stale-token");
        NavdrawerSettingsActivity again = settings();
        waitFor(again::isFinishing);
        // The rejected token is cleared from the preferences.
        assertNull(UserPrefs.getInstance().prefs.getString("token", null));
    }

    @Test
    public void signOutClearsTheSessionAndLeavesForSignIn() {
        signIn();
        NavdrawerSettingsActivity activity = settings();
        // Signing out is local and synchronous, so the assertions below need no waiting.
        activity.findViewById(R.id.item_logout).performClick();

        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK leaves sign-in as the only screen in the task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(activity.isFinishing());
        assertNull(UserPrefs.getInstance().prefs.getString("token", null));
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        // The last analytics event must be "sign_out" for the user who left.
        assertEquals("sign_out", last(analytics.loggedEvents));
        assertEquals("demo", last(analytics.loggedParams).getString("user_id"));
    }

    /**
     * Returns the list's final element; an empty list makes get(-1) throw.
     */
    private static <T> T last(java.util.List<T> events) {
        return events.get(events.size() - 1);
    }
}
