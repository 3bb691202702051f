/*
 * Drives the survey list screen, opened from the app's earn screen, against ObroroHost. It checks
 * the rows, the empty and failure states, retry, the completion of a survey and the publisher logo
 * link. Each test reaches the screen through openSurveys, or the same steps done by hand, and then
 * waits on the grid adapter's count, because the rows arrive only after setup. The base class
 * restarts the shared static host before each test, so a test may stop it, seed its transactions
 * or replace it.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.adscendmedia.sdk.ui.MarketResearchActivity;
import com.adscendmedia.sdk.ui.SurveyView;
import com.google.android.material.tabs.TabLayout;
import com.velvobex.activities.NavdrawerHomeActivity;

import java.io.InputStream;
import java.net.URL;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.ObroroHost;

@RunWith(RobolectricTestRunner.class)
public class ObroroSurveysTest extends ObroroTestSupport {

    /**
     * Finds the survey grid by id; this returns null if the layout has no such view, and any call
     * on the result would then throw.
     */
    private static GridView grid(Activity activity) {
        return activity.findViewById(R.id.obroro_fragment_survey_list_collectionview);
    }

    /**
     * True only for VISIBLE, so both INVISIBLE and GONE count as not shown; this throws
     * NullPointerException if the id is not in the activity's layout.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Has the adapter build a fresh row for the position, with no recycled view, instead of
     * reading a laid-out child; the cast throws if the adapter returns anything but a SurveyView.
     */
    private static SurveyView row(GridView grid, int position) {
        return (SurveyView) grid.getAdapter().getView(position, null, grid);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void surveyListShowsEachSurveysTitleRewardAndTime() throws Exception {
        MarketResearchActivity activity = openSurveys();
        // The rows arrive after setup, so the test waits for the host's two surveys to reach the
        // adapter before reading any row.
        waitFor(() -> grid(activity).getCount() == 2);
        SurveyView first = row(grid(activity), 0);
        assertEquals("Shopping habits", text(first, R.id.obroro_survey_title));
        assertEquals("120 points", text(first, R.id.obroro_survey_reward));
        assertEquals("10 min", text(first, R.id.obroro_survey_time));
        // Once rows are shown, the progress bar and the not-available text must both be hidden.
        assertFalse(shown(activity, R.id.obroro_fragment_survey_list_progressbar));
        assertFalse(shown(activity, R.id.obroro_fragment_survey_list_not_available));
        assertEquals("Choose From Available Surveys", activity.getTitle().toString());
    }

    @Test
    public void noSurveysLeftShowsTheEmptyState() throws Exception {
        // Recording transactions for offers s1 and s2 under user demo before the screen opens
        // leaves no survey to list, so the screen must fall back to its not-available text.
        host.transactions.put("demo", new JSONArray()
                .put(new JSONObject().put("offerId", "s1")).put(new JSONObject().put("offerId", "s2")));
        MarketResearchActivity allDone = openSurveys();
        // Waits for the progress bar to go rather than for a row count, because the count is 0
        // both before and after this load.
        waitFor(() -> !shown(allDone, R.id.obroro_fragment_survey_list_progressbar));
        assertTrue(shown(allDone, R.id.obroro_fragment_survey_list_not_available));
        assertEquals(0, grid(allDone).getCount());
    }

    @Test
    public void failureShowsRetryAndRetryFetchesAgain() throws Exception {
        // Stopping the host before the screen opens makes the first fetch fail.
        host.stop();
        MarketResearchActivity activity = openSurveys();
        waitFor(() -> shown(activity, R.id.obroro_fragment_survey_list_retrybtn));
        assertTrue(shown(activity, R.id.obroro_fragment_survey_list_failed));
        assertTrue(shown(activity, R.id.obroro_fragment_survey_list_whoops));

        // Stores the fresh host in the shared field, so the base class's teardown and its next
        // restart stop this host and not the stopped one.
        host = ObroroHost.start();
        activity.findViewById(R.id.obroro_fragment_survey_list_retrybtn).performClick();
        // The retry click must fetch again: the grid fills with the same two rows and the retry
        // button hides.
        waitFor(() -> grid(activity).getCount() == 2);
        assertFalse(shown(activity, R.id.obroro_fragment_survey_list_retrybtn));
    }

    @Test
    public void aCompletedSurveyIsAnnouncedAndLeavesTheList() throws Exception {
        MarketResearchActivity activity = openSurveys();
        waitFor(() -> grid(activity).getCount() == 2);
        row(grid(activity), 0).takeButton.performClick();
        // Taking a survey starts a view intent for a result, which the test reads from the
        // activity's shadow instead of opening a browser.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, opened.intent.getAction());
        // the browser visits the survey's click URL and the user finishes it
        try (InputStream in = new URL(opened.intent.getDataString()).openStream()) {
            // Reading the whole body ensures the host has handled the click request before the
            // screen gets its result.
            in.readAllBytes();
        }
        // Returning RESULT_OK to the screen is what makes it check for completions; the grid then
        // drops from 2 rows to 1.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        waitFor(() -> grid(activity).getCount() == 1);
        assertTrue(ShadowToast.showedToast("OfferName has been completed with currency Shopping habits"));
        // The remaining row is the second survey, so the completed survey was the first one.
        assertEquals("Mobile games", text(row(grid(activity), 0), R.id.obroro_survey_title));
    }

    @Test
    public void aCompletionThatArrivesAfterTheScreenClosedIsDropped() throws Exception {
        // Repeats the steps of openFromEarnScreen by hand so the test keeps the
        // ActivityController, which it needs to pause, stop and destroy the screen.
        signIn();
        NavdrawerHomeActivity home = Robolectric.buildActivity(NavdrawerHomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(0).select();
        shadowOf(home.getMainLooper()).idle();
        clickWall(home.findViewById(R.id.offerwall_list), MarketResearchActivity.class);
        ActivityController<MarketResearchActivity> screen =
                Robolectric.buildActivity(MarketResearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        MarketResearchActivity activity = screen.get();
        waitFor(() -> grid(activity).getCount() == 2);
        row(grid(activity), 0).takeButton.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        browse(opened.intent.getDataString());
        // the host holds its answer on the completed surveys until the user has closed the screen
        synchronized (host) {
            shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
            screen.pause().stop().destroy();
        }
        JSONArray transactions = host.transactions.get("demo");
        // The toast is checked only after the newest transaction of user demo carries notification
        // 1.
        waitFor(() -> transactions.optJSONObject(transactions.length() - 1).optInt("notification") == 1);
        // Using waitFor on the clock gives a one-second pause, which leaves time for any toast the
        // destroyed screen might still post.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(ShadowToast.showedToast("OfferName has been completed with currency Shopping habits"));
    }

    @Test
    public void publisherLogoOpensThePublisherPage() {
        MarketResearchActivity activity = openSurveys();
        // Tapping the logo must start a view intent for the publishers page, and the test checks
        // its exact URL.
        activity.findViewById(R.id.obroro_logo_root).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://adscendmedia.com/publishers", page.getDataString());
    }
}
