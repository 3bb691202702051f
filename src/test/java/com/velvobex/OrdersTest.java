/*
 * Drives the home screen's Orders tab from the launcher against the API server and an orders
 * socket server. It covers loading and refreshing the list, a failed load, socket events, sending
 * trade offers and gift-card keys. Every test calls openOrders, which stores the home
 * ActivityController in the home field that the @After method pauses, and which waits for the
 * expected row count and, when asked, a connected socket. Both servers restart before each test,
 * so changes one test makes to a user's orders or to the socket server do not carry over. Rows are
 * read after a fixed measure and layout, which is repeated whenever the data changes.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.velvobex.activities.MainActivity;
import com.velvobex.activities.NavdrawerHomeActivity;
import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.activities.PurchaseActivity;
import com.velvobex.vollyrestapi.AppController;

import java.net.URI;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.account.MyOrdersFragment;
import app.ui2.UserPrefs;
import standin.ApiServer;
import store.StoreTypes;
import standin.OrdersSocketServer;
import va.SocketProvider;

/** The Orders tab, from the launcher, against the API and orders socket stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends ApiTestSupport {
    private static OrdersSocketServer socketServer;
    /**
     * Set by openOrders and read by leaveTheScreen, so every test must open the Orders tab before
     * it ends.
     */
    private ActivityController<NavdrawerHomeActivity> home;

    /** Each test starts from the data file's orders, with the socket server sending offers for them. */
    @Before
    public void startServers() throws Exception {
        // Restarting the API server gives each test fresh user data, including the seeded orders.
        server.stop();
        startServer();
        // Listens on the port of the URL the app's socket connects to, so the app reaches this
        // server.
        socketServer = OrdersSocketServer.start(URI.create(SocketProvider.URL).getPort(), server);
        // socket.io keeps one socket per address for the whole JVM: drop what earlier tests' screens left on it
        AppController.getInstance().socket.off();
    }

    @After
    public void leaveTheScreen() {
        // Pauses home only while it is still resumed, because some tests have already paused it
        // themselves.
        if (home.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            home.pause();
        }
        // Stops this test's socket server so the next @Before can bind the same port.
        socketServer.stop();
    }

    /** Signed in, the launcher opens home; its Orders tab, once it has the orders and, unless the server is down, the socket. */
    private RecyclerView openOrders(int rows, boolean socket) throws Exception {
        // With a user signed in, the launcher starts the next screen, and home is built from that
        // intent rather than from a fresh one.
        Intent next = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        home = Robolectric.buildActivity(NavdrawerHomeActivity.class, next).setup();
        ((TabLayout) home.get().findViewById(R.id.home_tabs)).getTabAt(2).select();
        // Idling runs the tab change, after which the orders list exists.
        shadowOf(home.get().getMainLooper()).idle();
        RecyclerView list = home.get().findViewById(R.id.my_recycler_view);
        // The rows and the socket both arrive after setup; socket is false when the test does not
        // need it or the server is stopped.
        waitFor(() -> list.getAdapter().getItemCount() == rows && (!socket || AppController.getInstance().socket.connected()));
        // RecyclerView creates row views only when it is laid out, so a fixed 1080 by 6000 pixel
        // size gives a view to every row these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Returns null for a position with no laid-out view, which is why callers lay the list out
        // again after the adapter changes.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the latest dialog; the dialog hands the click on through the main looper. */
    private static void press(int button) {
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** An order in the JSON shape of the store's purchases. */
    private static JSONObject bought(long id, String status) throws Exception {
        // Only the id and status vary; the image URL is built from the id, and every other field
        // is fixed or empty.
        return new JSONObject().put("id", id).put("game", "tf2").put("tfimage", "http://localhost/img/" + id + ".png")
                .put("botSteamId", "").put("instant", 0).put("image", "").put("key", "").put("slotNumber", "")
                .put("approve_time", "").put("sentdate", "").put("price", "300").put("date", "2026-12-12 09:30:00")
                .put("status", status).put("cancel_reason", "");
    }

    /** Buys an item through the store's purchase screen. */
    private static void buy(ApiServer.User user, long id, int price, String title, String tag) throws Exception {
        // Counts the user's orders on the server before buying, so the wait ends when exactly one
        // more order has been stored.
        int orders = user.orders.length();
        // The order URL joins ApiUrls.URL[5] with the store tag, so the tag chooses which kind of
        // order is placed.
        Intent item = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class).putExtra("id", id)
                .putExtra("stock", 3).putExtra("price", price).putExtra("title", title).putExtra("orderUrl", ApiUrls.URL[5] + tag);
        Robolectric.buildActivity(PurchaseActivity.class, item).setup().get().findViewById(R.id.purchase_button).performClick();
        waitFor(() -> user.orders.length() == orders + 1);
    }

    @Test
    public void boughtOrdersJoinTheListOnPullToRefreshAndOnResume() throws Exception {
        ApiServer.User user = signIn();
        RecyclerView list = openOrders(3, false);
        user.steamId = "76561198000000099";
        user.tradeUrl = "https://steamcommunity.com/tradeoffer/new/?partner=1&token=x";
        buy(user, 301L, 60, "Team Hat", "tf2");
        SwipeRefreshLayout swipe = home.get().findViewById(R.id.swiperefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Laid out again so the new fourth row has a view.
        list.layout(0, 0, 1080, 6000);
        View bought = row(list, 3);
        assertEquals("tf2", text(bought, R.id.name));
        // The thumbnail URL comes from the tag and id passed to buy: tag tf2 and id 301 give
        // tf2-301.png on the local server.
        assertEquals("http://localhost:18089/img/tf2-301.png", ReflectionHelpers.getField(bought.findViewById(R.id.thumbnail), "mUrl"));
        assertEquals("60", text(bought, R.id.points));
        // The new order is dated today, in the fragment's long date format.
        assertEquals(MyOrdersFragment.longDateFormat.format(new Date()), text(bought, R.id.order_date));
        assertEquals("PENDING", text(bought, R.id.status_text));
        assertFalse(swipe.isRefreshing());

        // An order added only on the server reaches the list when home pauses and resumes, with no
        // pull.
        user.orders.put(bought(1005, "pending"));
        home.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadShowsItsErrorInTheList() throws Exception {
        signIn();
        // With the server stopped the list loads no rows, and openOrders is told not to wait for
        // the socket.
        server.stop();
        try {
            TextView empty = openOrders(0, false).getRootView().findViewById(R.id.emptyList);
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals("Please check your internet connection and try again.", empty.getText().toString());
        } finally {
            // Restarted in finally so the server runs again even when an assertion fails.
            startServer();
        }
    }

    @Test
    public void serverEventsShowWhileResumedAndTheSocketClosesOnPause() throws Exception {
        signIn();
        openOrders(3, true);
        // A message event shows its text as a toast.
        socketServer.push("message", "Your item is on its way");
        waitFor(() -> "Your item is on its way".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Your item is on its way", ShadowToast.getTextOfLatestToast());

        // An alert event carrying a trade offer URL shows a dialog, whose positive button opens
        // that URL in a view intent.
        socketServer.push("alert", "https://steamcommunity.com/tradeoffer/77/");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("You have a new trade offer on Steam.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent offer = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, offer.getAction());
        assertEquals("https://steamcommunity.com/tradeoffer/77/", offer.getDataString());

        // Keeping the first dialog lets the wait tell the second alert's dialog apart from it.
        Dialog first = latestDialog();
        socketServer.push("alert", "https://steamcommunity.com/tradeoffer/78/");
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        // The negative button only closes the dialog and starts nothing.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());
        assertEquals(null, shadowOf(home.get()).getNextStartedActivity());

        // Pausing home disconnects the socket.
        home.pause();
        waitFor(() -> !AppController.getInstance().socket.connected());
        assertFalse(AppController.getInstance().socket.connected());
    }

    @Test
    public void sendOfferReachesTheServerWhoseAnswersReachTheScreen() throws Exception {
        ApiServer.User user = signIn();
        user.tradeUrl = "https://steamcommunity.com/tradeoffer/new/?partner=1&token=t";
        // Row 1 is the seeded approved order, id 1002, whose send button the test presses.
        View approved = row(openOrders(3, true), 1);
        // Waits until the app has stored the server's trade URL in its preferences, because
        // without one the send button asks for a URL instead.
        waitFor(() -> !UserPrefs.getInstance().prefs.getString("tradeurl", "").isEmpty());
        approved.findViewById(R.id.send_offer_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The socket server records each offer request, and the first one carries order 1002 and
        // its bot id.
        assertEquals(1002L, ((Number) socketServer.offers.get(0).get("orderId")).longValue());
        assertEquals("76561198000000001", socketServer.offers.get(0).get("botSteamId"));
        assertEquals("Trade offer for order #1002 sent", ShadowToast.getTextOfLatestToast());
        assertEquals("You have a new trade offer on Steam.", dialogMessage());
    }

    @Test
    public void sendOfferWithoutTradeUrlAsksForOneAndWithTheServerDownSaysSo() throws Exception {
        signIn();
        View approved = row(openOrders(3, true), 1);
        // With no trade URL stored, the send button shows a dialog asking for one instead of
        // sending.
        approved.findViewById(R.id.send_offer_btn).performClick();
        assertEquals("Please set your Steam trade URL in Settings first.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the settings screen.
        assertEquals(NavdrawerSettingsActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        approved.findViewById(R.id.send_offer_btn).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());
        assertEquals(null, shadowOf(home.get()).getNextStartedActivity());

        // Stores a trade URL directly and then stops the socket server, so the next press finds
        // the socket disconnected and shows the server-down toast.
        UserPrefs.getInstance().prefs.edit().putString("tradeurl", "https://steamcommunity.com/tradeoffer/new/").commit();
        socketServer.stop();
        waitFor(() -> !AppController.getInstance().socket.connected());
        approved.findViewById(R.id.send_offer_btn).performClick();
        assertEquals("Server is down. Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoughtGiftCardShowsItsKeyOnceSentAndATapCopiesIt() throws Exception {
        ApiServer.User user = signIn();
        RecyclerView list = openOrders(3, false);
        // StoreTypes.forType(4).tag makes this a gift-card order, which becomes row 3 after the
        // three seeded orders.
        buy(user, 501L, 100, "Gift Card 5", StoreTypes.forType(4).tag);
        // Marking the stored order as sent, with a key, on the server is what makes the row show
        // that key.
        user.orders.getJSONObject(3).put("status", "sent").put("sentdate", "2026-12-13").put("key", "GIFT-5555-WXYZ");
        home.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        list.layout(0, 0, 1080, 6000);
        TextView key = row(list, 3).findViewById(R.id.key);
        assertEquals("Key: GIFT-5555-WXYZ", key.getText().toString());
        // Tapping the key copies the bare key, without its Key: prefix, to the clipboard.
        key.performClick();
        ClipboardManager clipboard = (ClipboardManager) home.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-5555-WXYZ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }
}
