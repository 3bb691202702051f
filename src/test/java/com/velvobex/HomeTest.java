/*
 * Robolectric tests of the home screen's four tabs: the redeem grid, the orders list, the daily
 * check-in and the invite code. homeOnTab builds the activity, selects a tab and drains the main
 * looper, and waitFor from the base class polls for answers from the test server. The error tests
 * stop the server and restart it in a finally block, so later tests find it running.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velvobex.activities.NavdrawerHomeActivity;
import com.velvobex.activities.RedeemItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui2.UserPrefs;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ApiTestSupport {

    /**
     * The tab indexes used here are 0 for check-in, 1 for redeem, 2 for orders and 3 for invite.
     */
    private static NavdrawerHomeActivity homeOnTab(int tab) {
        NavdrawerHomeActivity activity = Robolectric.buildActivity(NavdrawerHomeActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.home_tabs)).getTabAt(tab).select();
        // Idling the main looper runs the work posted by the tab selection, so the tab's views
        // exist before the caller looks them up.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    /**
     * Throws a NullPointerException if no dialog has been shown, so callers wait for a dialog
     * first.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void redeemAndOrdersTabsShowTheirContent() throws Exception {
        signIn();
        NavdrawerHomeActivity redeem = homeOnTab(1);
        GridView tiles = redeem.findViewById(R.id.list_view);
        assertEquals(5, tiles.getAdapter().getCount());
        // The item listener needs only the position, so a null view and an id of 0 are enough to
        // act as a tap on the first tile.
        tiles.performItemClick(null, 0, 0);
        Intent store = shadowOf(redeem).getNextStartedActivity();
        assertEquals(RedeemItemActivity.class.getName(), store.getComponent().getClassName());
        // The first tile must pass type_key 4; the default of -1 makes a missing extra fail the
        // check.
        assertEquals(4, store.getIntExtra("type_key", -1));

        NavdrawerHomeActivity orders = homeOnTab(2);
        RecyclerView list = orders.findViewById(R.id.my_recycler_view);
        // Orders arrive asynchronously, so the test waits until the adapter holds all three orders
        // from the server.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // A RecyclerView creates no rows until it is measured and laid out; a height of 4000
        // leaves room for rows 0 and 2, and findViewByPosition returns null for a row that was not
        // laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View sent = list.getLayoutManager().findViewByPosition(0);
        assertEquals("SENT", ((TextView) sent.findViewById(R.id.status_text)).getText().toString());
        assertEquals("Key: GIFT-1234-ABCD", ((TextView) sent.findViewById(R.id.key)).getText().toString());
        View refunded = list.getLayoutManager().findViewByPosition(2);
        assertEquals("REFUNDED", ((TextView) refunded.findViewById(R.id.status_text)).getText().toString());
        assertEquals(View.GONE, orders.findViewById(R.id.emptyList).getVisibility());
    }

    @Test
    public void dailyCheckInCollectsOnceThenShowsTimeLeft() throws Exception {
        ApiServer.User user = signIn();
        // Setting the last check-in time to 0 places it far in the past, so the collect button
        // must be offered.
        user.lastCheckin = 0;
        NavdrawerHomeActivity activity = homeOnTab(0);
        View collect = activity.findViewById(R.id.checkin_button);
        TextView time = activity.findViewById(R.id.checkin_time);
        // The check-in time view becomes enabled once the check-in status has loaded.
        waitFor(() -> time.isEnabled());
        assertEquals(View.VISIBLE, collect.getVisibility());

        collect.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && collect.getVisibility() == View.GONE);
        assertEquals("Checked in: 10 points", dialogMessage());
        // The stored balance must be 260 after the collect: the 10 points from the dialog added to
        // the signed-in user's balance.
        assertEquals(260f, UserPrefs.getInstance().prefs.getFloat("point", 0f), 0f);
        // A new 24-hour wait has just begun, so the countdown reads 23:59 and some seconds; the
        // seconds are not checked because they depend on how long the test has taken.
        assertTrue(time.getText().toString().startsWith("Next check-in in 23:59:"));
    }

    @Test
    public void checkInErrorResetsTheStateAndShowsTheError() throws Exception {
        signIn();
        NavdrawerHomeActivity activity = homeOnTab(0);
        TextView time = activity.findViewById(R.id.checkin_time);
        waitFor(() -> time.isEnabled());
        server.stop();
        try {
            time.performClick();
            // The view is disabled as soon as it is clicked, before any answer arrives, and must
            // be enabled again once the error dialog appears.
            assertFalse(time.isEnabled());
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertTrue(time.isEnabled());
            assertEquals("Please check your internet connection and try again.", dialogMessage());
        } finally {
            startServer();
        }
    }

    @Test
    public void inviteShowsCopiesSharesAndRedeemsAFriendsCodeOnce() throws Exception {
        ApiServer.User user = signIn();
        // The expected balance is worked out before the invite is redeemed: the user's server
        // balance plus the 50-point reward, as a float to match how the points are stored.
        float reward = (float) user.points + 50;
        ApiServer.User friend = new ApiServer.User();
        friend.username = "friend";
        friend.email = "friend@example.com";
        // Adding a user named "friend" to the server gives the test an invite code that resolves.
        server.users.put("friend", friend);
        NavdrawerHomeActivity activity = homeOnTab(3);
        TextView code = activity.findViewById(R.id.invite_code);
        waitFor(() -> code.length() > 0);
        assertEquals("DEMO", code.getText().toString());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        code.performClick();
        assertEquals("DEMO", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        TextView link = activity.findViewById(R.id.invite_link);
        link.performClick();
        // Tapping the link copies its own text, so the clipboard must match whatever link the
        // screen shows.
        assertEquals(link.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.invite_share_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser, and the share intent itself travels in the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("DEMO"));

        TextView input = activity.findViewById(R.id.invite_input);
        input.setText("NOBODY");
        activity.findViewById(R.id.invite_input_btn).performClick();
        // The wait requires an AlertDialog whose message is not empty, so the message is read only
        // once its text is there.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && dialogMessage().length() > 0);
        assertEquals("This invite code is not valid", dialogMessage());
        // An invalid code leaves the input enabled, so the user can type another code.
        assertTrue(input.isEnabled());

        input.setText("friend");
        activity.findViewById(R.id.invite_input_btn).performClick();
        // An accepted code disables the input, which is what limits redeeming to once, and the
        // stored balance must reach the expected reward.
        waitFor(() -> !input.isEnabled() && UserPrefs.getInstance().prefs.getFloat("point", 0f) == reward);
        assertEquals("Code accepted: you got 50 points", dialogMessage());
        // The typed "friend" is shown back as "FRIEND".
        assertEquals("FRIEND", input.getText().toString());
        assertEquals(reward, UserPrefs.getInstance().prefs.getFloat("point", 0f), 0f);
    }

    @Test
    public void inviteFetchFailureOffersRetry() throws Exception {
        signIn();
        // The server is stopped before the activity is built, so the invite tab's first fetch
        // fails and a dialog offering a retry is shown.
        server.stop();
        NavdrawerHomeActivity activity;
        try {
            activity = homeOnTab(3);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            startServer();
        }
        // After the server restarts, the test signs in again before using the dialog's retry.
        signIn();
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Back", retry.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button repeats the fetch, which now succeeds and fills in the code.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView code = activity.findViewById(R.id.invite_code);
        waitFor(() -> code.length() > 0);
        assertEquals("DEMO", code.getText().toString());
    }
}
