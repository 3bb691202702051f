/*
 * Robolectric tests for the store screens, run against ApiServer's store data. They cover the home
 * tile without network, paging through a store, gift cards, search and the purchase flow. Tests
 * reach the next screen by taking the intent the current screen started and building that activity
 * from it, for example store() then purchase() then redeem(). Loads are asynchronous, so tests
 * wait on the refresh indicator, a list or a dialog. Changes to server data are removed again
 * afterwards.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.tabs.TabLayout;
import com.velvobex.activities.NavdrawerHomeActivity;
import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.activities.PurchaseActivity;
import com.velvobex.activities.RedeemItemActivity;
import com.velvobex.activities.RedeemItemSearchActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.RedeemItem;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StoreTest extends ApiTestSupport {

    /**
     * Opens the store for one type_key, as the intent extra, and returns once the first load is
     * finished.
     */
    private static RedeemItemActivity store(int typeKey) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedeemItemActivity.class).putExtra("type_key", typeKey);
        RedeemItemActivity activity = Robolectric.buildActivity(RedeemItemActivity.class, intent).setup().get();
        // Advances the main looper 100 ms so work posted after setup, such as starting the
        // refresh, has run before the wait below checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The refresh indicator going off marks the end of a load.
        waitFor(() -> !activity.swipeRefresh.isRefreshing());
        return activity;
    }

    /**
     * Joins item names, each followed by ';', for example "Taunt Scroll;". Every element must be a
     * RedeemItem.
     */
    private static String names(java.util.List<?> items) {
        StringBuilder names = new StringBuilder();
        for (Object item : items) {
            names.append(((RedeemItem) item).name).append(';');
        }
        return names.toString();
    }

    @Test
    public void tileWithoutNetworkSaysSoAndOpensNothing() {
        signIn();
        NavdrawerHomeActivity home = Robolectric.buildActivity(NavdrawerHomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the tile click take the no-connection path.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((GridView) home.findViewById(R.id.list_view)).performItemClick(null, 2, 2);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.s_no_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itemListPagesRefreshesAndShowsEmptyAndErrorStates() throws Exception {
        signIn();
        RedeemItemActivity activity = store(0);
        // Page 0 holds four items, and the page adapter reports two pages.
        assertEquals("Arcana Blade;Courier Wings;Ward Skin;Hero Set;", names(activity.items));
        assertEquals(2, activity.pageAdapter.getItemCount());
        assertEquals(View.GONE, activity.emptyListView.getVisibility());

        // Selecting a page starts a new load for that page, so the test waits again before reading
        // items.
        activity.onPageSelected(1);
        waitFor(() -> !activity.swipeRefresh.isRefreshing());
        assertEquals("Taunt Scroll;", names(activity.items));

        // Page 2 returns no items, so the empty view shows the no-data text.
        activity.onPageSelected(2);
        waitFor(() -> !activity.swipeRefresh.isRefreshing());
        assertEquals(View.VISIBLE, activity.emptyListView.getVisibility());
        assertEquals(activity.getString(R.string.no_data_error), activity.emptyListView.getText().toString());

        // Stopping the server makes the next load fail, which covers the error state.
        server.stop();
        // Refreshing is set by hand so the wait below cannot pass before this failing load has
        // run.
        activity.swipeRefresh.setRefreshing(true);
        activity.onPageSelected(0);
        waitFor(() -> !activity.swipeRefresh.isRefreshing());
        // The server is restarted before the assertions, so a failing assertion does not leave it
        // stopped.
        startServer();
        assertTrue(activity.items.isEmpty());
        assertTrue(activity.emptyListView.getText().length() > 0);
        // The failure shows a non-empty message that differs from the no-data text, so errors and
        // empty results are told apart.
        assertTrue(!activity.emptyListView.getText().toString().equals(activity.getString(R.string.no_data_error)));
    }

    @Test
    public void giftCardsAreOneListWithoutPages() throws Exception {
        signIn();
        // type_key 4 is the gift-card store, which comes back as one list.
        RedeemItemActivity activity = store(4);
        assertEquals("Gift Card 5;Gift Card 50;", names(activity.items));
        // With one list there is nothing to page, so the page numbers are hidden.
        assertEquals(View.GONE, activity.pageNumberList.getVisibility());
    }

    @Test
    public void searchShowsMatchesOrTheEmptyText() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedeemItemSearchActivity.class)
                .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "wings").putExtra("type_key", 0);
        RedeemItemSearchActivity search = Robolectric.buildActivity(RedeemItemSearchActivity.class, intent).setup().get();
        // The first query comes from the ACTION_SEARCH intent's QUERY extra.
        waitFor(() -> !search.results.isEmpty());
        assertEquals("Courier Wings;", names(search.results));

        // A later search arrives through onNewIntent on the same activity, not through a new
        // activity.
        search.onNewIntent(new Intent(intent).putExtra(SearchManager.QUERY, "nothing"));
        waitFor(() -> search.emptyListView.getVisibility() == View.VISIBLE);
        // An empty search uses the search screen's own s_no_data_error text.
        assertEquals(search.getString(R.string.s_no_data_error), search.emptyListView.getText().toString());
    }

    @Test
    public void searchSendsAnAccentedTermWhole() throws Exception {
        signIn();
        // Adds "Café Hat" to the tf2 store so the search has an accented name to find.
        org.json.JSONArray hats = server.data.getJSONObject("stores").getJSONObject("tf2").getJSONArray("items");
        hats.put(new JSONObject().put("id", 302).put("name", "Café Hat").put("price", 70)
                .put("pic", "http://localhost:18089/img/tf2-302.png").put("Stock", 1));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedeemItemSearchActivity.class)
                    .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "café hat").putExtra("type_key", 2);
            RedeemItemSearchActivity search = Robolectric.buildActivity(RedeemItemSearchActivity.class, intent).setup().get();
            // The wait ends on either results or the empty view, so a failed match fails the
            // assertion below instead of waiting forever.
            waitFor(() -> !search.results.isEmpty() || search.emptyListView.getVisibility() == View.VISIBLE);
            assertEquals("Café Hat;", names(search.results));
        } finally {
            // Removes the added item, which is the last one in the array.
            hats.remove(hats.length() - 1);
        }
    }

    /**
     * Opens the purchase screen for the grid item at the given position, using the intent that the
     * item's click starts.
     */
    private static PurchaseActivity purchase(RedeemItemActivity store, int position) {
        RecyclerView grid = store.findViewById(R.id.my_recycler_view);
        // Gives the RecyclerView a fixed size so it lays out its children; without a layout,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(store).getNextStartedActivity();
        return Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
    }

    /**
     * Clicks purchase and returns the first AlertDialog that appears after the click.
     */
    private static AlertDialog redeem(PurchaseActivity purchase) throws Exception {
        // The dialog that was latest before the click is kept so an earlier dialog is not mistaken
        // for the new one.
        Object before = ShadowDialog.getLatestDialog();
        purchase.findViewById(R.id.purchase_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        TextView text = dialog.findViewById(android.R.id.message);
        // Dialogs with a custom layout have no standard message view, so this returns null for
        // them.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void purchaseAsksForSteamThenTradeUrlThenBuys() throws Exception {
        ApiServer.User user = signIn();
        RedeemItemActivity store = store(0);
        PurchaseActivity purchase = purchase(store, 0);
        assertEquals("Arcana Blade", ((TextView) purchase.findViewById(R.id.title)).getText().toString());
        // The price shows as the plain point value, 90 for the first item.
        assertEquals("90", ((TextView) purchase.findViewById(R.id.pointTv)).getText().toString());
        NetworkImageView image = purchase.findViewById(R.id.thumbnail);
        // Each check advances the looper 100 ms so the loaded image is handed to the view.
        waitFor(() -> {
            // the image loader hands its answers on in batches, 100 ms apart
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.getDrawable() != null;
        });
        assertNotNull(image.getDrawable());

        // Without a linked Steam account, purchase shows the Steam dialog; its cancel button
        // closes it.
        AlertDialog noSteam = redeem(purchase);
        noSteam.findViewById(R.id.cacel).performClick();
        assertTrue(!noSteam.isShowing());
        // The dialog's login button opens the connect URL; fetching that page links the account,
        // and the server user then has a Steam id.
        redeem(purchase).findViewById(R.id.login).performClick();
        assertTrue(browse(shadowOf(purchase).getNextStartedActivity().getDataString()).contains("is now linked to demo"));
        assertTrue(!user.steamId.isEmpty());
        // With Steam linked but no trade URL, the next purchase asks for one.
        AlertDialog noTradeUrl = redeem(purchase);
        assertEquals("Add your trade URL to receive trade offers", message(noTradeUrl));
        // The positive button sends the user to Settings to add the trade URL.
        noTradeUrl.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NavdrawerSettingsActivity.class.getName(), shadowOf(purchase).getNextStartedActivity().getComponent().getClassName());
        AlertDialog later = redeem(purchase);
        // The negative button only closes the dialog.
        later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!later.isShowing());

        // With a trade URL set on the server, the next purchase goes through.
        user.tradeUrl = "https://steamcommunity.com/tradeoffer/new/?partner=1&token=x";
        AlertDialog done = redeem(purchase);
        assertTrue(message(done).startsWith("Order #1004 placed: Arcana Blade"));
        // The item's 90 points are taken off the balance, leaving 160.
        assertEquals(160, user.points, 0.001);
        // The first dota2 item's stock on the server drops to 1 after the sale.
        assertEquals(1, server.data.getJSONObject("stores").getJSONObject("dota2").getJSONArray("items").getJSONObject(0).getInt("Stock"));
        JSONObject order = user.orders.getJSONObject(user.orders.length() - 1);
        assertEquals("dota2", order.getString("game"));
        assertEquals("90", order.getString("price"));

        // The cancel button finishes the purchase screen.
        purchase.findViewById(R.id.cancel_button).performClick();
        assertTrue(purchase.isFinishing());
    }

    @Test
    public void tooFewPointsOffersTheEarnScreen() throws Exception {
        signIn();
        // Position 1 in the gift-card list is "Gift Card 50", which costs more than the user's
        // points.
        PurchaseActivity purchase = purchase(store(4), 1);
        AlertDialog dialog = redeem(purchase);
        // The shortfall is worked out and shown in the dialog's message.
        assertEquals("You need 750 more points", message(dialog));
        // The positive button opens the home screen, where points are earned.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NavdrawerHomeActivity.class.getName(), shadowOf(purchase).getNextStartedActivity().getComponent().getClassName());
    }
}
