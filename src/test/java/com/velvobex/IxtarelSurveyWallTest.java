/*
 * Tests the survey wall: loading rows from the host's providers, the cached survey response in the
 * SDK prefs, the detail dialog, and loads that end with no surveys. Rows appear gradually, so
 * waitForRows advances the main looper's clock in steps until enough rows exist or the empty view
 * shows. forgetCache deletes the cached response so that the wall has to fetch it. Tests that
 * change the shared host data restore it in finally blocks.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixtarel.sdk.SupportActivity;
import com.ixtarel.sdk.SurveysOfferWallActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ixtarel.ui.IxtarelSdk;
import app.survey2.SurveyDetailDialog;

@RunWith(RobolectricTestRunner.class)
public class IxtarelSurveyWallTest extends IxtarelTestSupport {

    /** Lets the rows come in (one every 400 ms) until the list holds count of them, or the load ends empty. */
    private static void waitForRows(SurveysOfferWallActivity wall, int count) throws InterruptedException {
        // At most 200 rounds of 400 ms, which is 80 seconds of looper time. The loop stops early
        // once count rows exist or the empty view is visible.
        for (int i = 0; i < 200 && wall.surveysList.getChildCount() < count
                && wall.noSurveysView.getVisibility() != View.VISIBLE; i++) {
            // idleFor only advances the looper's clock and runs the tasks that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // The short real sleep gives work off the main looper time to post its results.
            Thread.sleep(20);
        }
    }

    /**
     * Rows are found by reward text because the test does not assume their order. The
     * AssertionError fails the test with the reward it was looking for.
     */
    private static View rowWithReward(SurveysOfferWallActivity wall, String reward) {
        for (int i = 0; i < wall.surveysList.getChildCount(); i++) {
            View row = wall.surveysList.getChildAt(i);
            if (reward.equals(text(row, R.id.survey_reward_value))) {
                return row;
            }
        }
        throw new AssertionError("no row with reward " + reward);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void forgetCache() {
        // commit writes synchronously, so the key is gone before the wall opens.
        IxtarelSdk.getInstance().prefs.edit().remove("SURVEYS_REQUEST_RESPONSE_PREF_KEY").commit();
    }

    @Test
    public void surveysOfTheSdkProvidersComeInWithTheirFigures() throws Exception {
        Intent intent = openFromEarnScreen();
        // openFromEarnScreen waits for the cached response to exist, so the cache is cleared only
        // afterwards to force a fresh fetch.
        forgetCache();
        SurveysOfferWallActivity wall = openWall(intent);
        waitForRows(wall, 3);
        // The extra two seconds check that no further rows arrive after the third.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, wall.surveysList.getChildCount());
        assertEquals(View.GONE, wall.progressBar.getVisibility());
        View row = rowWithReward(wall, "1.50");
        assertEquals("points", text(row, R.id.survey_reward_coin));
        assertEquals("12 min", text(row, R.id.survey_duration));
        assertEquals("(34)", text(row, R.id.survey_completed_count));
        rowWithReward(wall, "3.00");

        wall.surveysSupportButton.performClick();
        assertEquals(SupportActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freshCacheIsShownAndAStaleOneReloaded() throws Exception {
        Intent intent = openFromEarnScreen();
        JSONArray providers = host.data.getJSONArray("providers");
        // Replaces the providers with a single one, so a fresh load can show only that provider's
        // survey.
        host.data.put("providers", new JSONArray().put(new JSONObject().put("name", "panel-b").put("strategy", "sdk")));
        try {
            SurveysOfferWallActivity cached = openWall(intent);
            waitForRows(cached, 3);
            // Three rows still appear, so this wall used the response cached at start-up, not the
            // single provider.
            assertEquals(3, cached.surveysList.getChildCount());

            long eightDaysAgo = System.currentTimeMillis() - Duration.ofDays(8).toMillis();
            // Backdating the request date by eight days makes the cached response stale, so the
            // next wall reloads.
            IxtarelSdk.getInstance().prefs.edit().putLong("SURVEYS_REQUEST_DATE_PREF_KEY", eightDaysAgo).commit();
            SurveysOfferWallActivity reloaded = openWall(intent);
            waitForRows(reloaded, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(1, reloaded.surveysList.getChildCount());
            // The one reloaded row comes from the remaining provider.
            rowWithReward(reloaded, "3.00");
        } finally {
            host.data.put("providers", providers);
        }
    }

    @Test
    public void rowOpensItsDetailWhoseContinueOpensTheSurveyWithTheSubId() throws Exception {
        SurveysOfferWallActivity wall = openWall(openFromEarnScreen());
        waitForRows(wall, 3);
        rowWithReward(wall, "1.50").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SurveyDetailDialog);
        // The dialog's content is looked up under the id as it is named in the resources.
        View content = dialog.findViewById(R.id.rootiew);
        assertEquals("1.50", text(content, R.id.survey_reward_value));
        assertEquals("points", text(content, R.id.survey_reward_coin));
        assertEquals("12 min", text(content, R.id.survey_duration));

        dialog.findViewById(R.id.survey_detail_continue_button).performClick();
        Intent survey = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, survey.getAction());
        // The opened link carries the provider and the sub id "demo" as query parameters.
        assertEquals("https://api.ixtarel.com/s/101?provider=panel-a&sub_id=demo&og=sdk-surveywall", survey.getDataString());

        dialog.findViewById(R.id.survey_header_close_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyAndFailedLoadsShowNoSurveys() throws Exception {
        Intent intent = openFromEarnScreen();
        JSONArray providers = host.data.getJSONArray("providers");
        JSONArray apps = host.data.getJSONArray("apps");
        try {
            host.data.put("providers", new JSONArray());
            // With no providers and no cache, the load ends empty and shows the no-surveys view.
            forgetCache();
            SurveysOfferWallActivity empty = openWall(intent);
            waitFor(() -> empty.noSurveysView.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, empty.progressBar.getVisibility());

            // Providers stay empty, and emptying apps as well makes the load fail, which shows the
            // same view with zero rows.
            host.data.put("apps", new JSONArray());
            forgetCache();
            SurveysOfferWallActivity failed = openWall(intent);
            waitFor(() -> failed.noSurveysView.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, failed.progressBar.getVisibility());
            assertEquals(0, failed.surveysList.getChildCount());
        } finally {
            host.data.put("providers", providers);
            host.data.put("apps", apps);
        }
    }
}
