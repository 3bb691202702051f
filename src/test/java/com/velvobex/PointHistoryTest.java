/*
 * Checks the point history screen against the API server: its first page, the page strip, pull to
 * refresh, the empty and failed states, and a check-in from home that joins the list. history
 * opens the screen, lets its delayed first load run and waits for refreshing to end. Rows are read
 * after a fixed layout. Tests that replace a user's history on the server put the seeded array
 * back in finally.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvobex.activities.NavdrawerHomeActivity;
import com.velvobex.activities.NavdrawerPointHistoryActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PointHistoryTest extends ApiTestSupport {

    /** Opens the screen and waits for its delayed first load. */
    private static NavdrawerPointHistoryActivity history() throws InterruptedException {
        // Just after setup the screen is not refreshing and has no page numbers; idling the main
        // looper for 100 ms lets the delayed load start.
        NavdrawerPointHistoryActivity activity = Robolectric.buildActivity(NavdrawerPointHistoryActivity.class).setup().get();
        assertFalse(activity.swipeRefresh.isRefreshing());
        assertTrue(activity.pageNumbers.isEmpty());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> !activity.swipeRefresh.isRefreshing());
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list at 1080 by 4000 on each call, so rows bound since the
        // last call get views; it serves both the history list and the page strip.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Compares images by the resource id Robolectric records for each drawable, because the
        // drawables themselves cannot be compared.
        return shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstPageShowsRowsAndThePageStripLoadsOthers() throws Exception {
        signIn();
        NavdrawerPointHistoryActivity activity = history();
        // The seeded history gives five rows on page one and two numbers in the page strip.
        assertEquals(5, activity.historyItems.size());
        assertEquals(Arrays.asList("1", "2"), activity.pageNumbers);
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        View first = row(list, 0);
        assertEquals("Install Puzzle Quest", text(first, R.id.title));
        assertEquals("December 10, 2026", text(first, R.id.date));
        assertEquals("120", text(first, R.id.points));
        assertEquals(R.drawable.image_veldavex, icon(first));
        View unnamed = row(list, 1);
        // A row without an offer name gets a title built from the company name in quotes.
        assertEquals("'TheoremReach' offer completed", text(unnamed, R.id.title));
        assertEquals(R.drawable.image_theorem, icon(unnamed));

        RecyclerView pages = activity.findViewById(R.id.page_number_list);
        // Tapping the second page number starts a refresh at once; page two holds two rows, led by
        // the daily check-in with the launcher icon, and its page number becomes selected.
        row(pages, 1).performClick();
        assertTrue(activity.swipeRefresh.isRefreshing());
        waitFor(() -> !activity.swipeRefresh.isRefreshing());
        assertEquals(2, activity.historyItems.size());
        assertTrue(row(pages, 1).isSelected());
        View checkin = row(list, 0);
        assertEquals("Daily check-in", text(checkin, R.id.title));
        assertEquals(R.drawable.ic_launcher, icon(checkin));
    }

    @Test
    public void pullToRefreshReloadsTheCurrentPage() throws Exception {
        ApiServer.User user = signIn();
        NavdrawerPointHistoryActivity activity = history();
        JSONArray seeded = user.history;
        // Swaps the server's history for one entry, keeping the original in seeded so finally can
        // restore it.
        user.history = new JSONArray().put(new JSONObject().put("company", "AdGem").put("offername", "New offer")
                .put("offer_vc", 7).put("date", "2026-12-11 10:00:00"));
        try {
            // Reaches the same private refresh listener through plain reflection.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh)).onRefresh();
            waitFor(() -> activity.historyItems.size() == 1);
            assertEquals("New offer", activity.historyItems.get(0).title);
            // A single entry leaves a single page number.
            assertEquals(Arrays.asList("1"), activity.pageNumbers);
        } finally {
            user.history = seeded;
        }
    }

    @Test
    public void emptyHistoryAndFailedLoadShowTheirText() throws Exception {
        ApiServer.User user = signIn();
        JSONArray seeded = user.history;
        // An empty history shows the no-data text and no page numbers.
        user.history = new JSONArray();
        try {
            NavdrawerPointHistoryActivity empty = history();
            assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
            assertEquals("No data available", empty.emptyView.getText().toString());
            assertTrue(empty.pageNumbers.isEmpty());
        } finally {
            user.history = seeded;
        }

        // With the server stopped, the same empty view shows the connection message instead.
        server.stop();
        try {
            NavdrawerPointHistoryActivity failed = history();
            assertEquals(View.VISIBLE, failed.emptyView.getVisibility());
            assertEquals("Please check your internet connection and try again.", failed.emptyView.getText().toString());
        } finally {
            startServer();
        }
    }

    @Test
    public void aCheckInJoinsTheHistory() throws Exception {
        ApiServer.User user = signIn();
        JSONArray seeded = user.history;
        // A last check-in of 0 lets home enable the check-in, and the test waits for the check-in
        // time view to become enabled before tapping.
        user.lastCheckin = 0;
        try {
            NavdrawerHomeActivity home = Robolectric.buildActivity(NavdrawerHomeActivity.class).setup().get();
            TextView time = home.findViewById(R.id.checkin_time);
            waitFor(() -> time.isEnabled());
            home.findViewById(R.id.checkin_button).performClick();
            // Waits until the server's history is longer than the seeded length.
            waitFor(() -> user.history.length() > seeded.length());
            // The new check-in, worth 10 points, must be the first row of a newly opened history
            // screen.
            View checkin = row(history().findViewById(R.id.my_recycler_view), 0);
            assertEquals("Daily check-in", text(checkin, R.id.title));
            assertEquals("10", text(checkin, R.id.points));
        } finally {
            user.history = seeded;
        }
    }
}
