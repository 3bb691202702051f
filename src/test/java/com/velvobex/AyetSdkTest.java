/*
 * Runs the offer wall SDK end to end inside the app. An AyetHost server on NetworkClient.BASE's
 * port answers the SDK's calls and records each request's parameters by path, while ApiTestSupport
 * runs the app's API server and signs the user in. earnScreen opens the home activity and waits
 * for the SDK's init and refresh, and wall then clicks the earn row and builds the
 * OfferwallActivity that row opens. The tests drive offer clicks through the WebView clients,
 * video checks and a failed load, then check what reached the host and what the UI did.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.OfferwallActivity;
import com.ayetstudios.publishersdk.VideoActivity;
import com.velvobex.activities.NavdrawerHomeActivity;

import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.batch.NetworkClient;
import standin.AyetHost;
import unnamed.OfferwallView;

@RunWith(RobolectricTestRunner.class)
public class AyetSdkTest extends ApiTestSupport {
    /**
     * One host is shared by every test in the class, started before the first test and stopped
     * after the last.
     */
    private static AyetHost host;

    @BeforeClass
    public static void startHost() throws Exception {
        // Binds to the port in NetworkClient.BASE so that the SDK's requests reach this host.
        host = AyetHost.start(URI.create(NetworkClient.BASE).getPort());
    }

    @AfterClass
    public static void stopHost() {
        host.stop();
    }

    @Before
    public void forgetSdk() {
        // These static fields are not reset with Robolectric's per-test application, so they are
        // cleared here to make each test initialise the SDK afresh.
        AyetSdk.vastTagRequests.clear();
        AyetSdk.userData = null;
        AyetSdk.appKey = null;
        AyetSdk.userId = null;
        // Clears the request record so that sent() sees only this test's calls.
        host.received.clear();
    }

    private static List<Map<String, String>> sent(String path) {
        // Returns an empty list for a path not yet called, so isEmpty and size checks need no null
        // test.
        return host.received.getOrDefault(path, List.of());
    }

    /** What the host has for the user since the last refresh; the earn screen's refresh shows it. */
    private static final String NOTICE = "Install and open Puzzle Quest: 150 coins pending";

    /** The earn screen, once the SDK's init and refresh are through. */
    private static NavdrawerHomeActivity earnScreen() throws Exception {
        // The notice is queued before the screen opens, so the refresh after init carries it.
        host.accounts.get("demo").notices.add(NOTICE);
        signIn();
        NavdrawerHomeActivity home = Robolectric.buildActivity(NavdrawerHomeActivity.class).setup().get();
        // The wait ends once a refresh request has reached the host and a toast, the notice, has
        // been shown.
        waitFor(() -> !sent("/Offers/sdk_neo_refresh").isEmpty() && ShadowToast.getTextOfLatestToast() != null);
        return home;
    }

    /** The wall that the earn screen's row opens, with its content loaded. */
    private static OfferwallActivity wall() throws Exception {
        NavdrawerHomeActivity home = earnScreen();
        ListView rows = home.findViewById(R.id.offerwall_list);
        // Gives the list a size so that its rows can be built and clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // clickWall finds the row by the screen it opens rather than by its position.
        int row = clickWall(rows, OfferwallActivity.class);
        assertEquals("AyeT-Studios", ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.offerwall_name)).getText().toString());
        // Under Robolectric the click only records the intent, so the wall activity is built from
        // that intent here.
        Intent open = shadowOf(home).getNextStartedActivity();
        OfferwallActivity wall = Robolectric.buildActivity(OfferwallActivity.class, open).setup().get();
        // The progress view is hidden once the wall's content load ends.
        waitFor(() -> wall.progress.getVisibility() == View.GONE);
        return wall;
    }

    @Test
    public void earnScreenInitialisesTheSdkWithReferrerAndPayloadsThenRefreshesWithItsNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The referrer broadcast is sent before the screen opens, and the init request is expected
        // to carry it.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=friend"));
        // Idling delivers the broadcast before the screen starts.
        shadowOf(Looper.getMainLooper()).idle();
        earnScreen();
        // Also waits for the retention call, which earnScreen does not wait for.
        waitFor(() -> !sent("/Offers/sdk_retention").isEmpty());

        Map<String, String> init = sent("/Offers/sdk_init").get(0);
        assertEquals("demo", init.get("external_identifier"));
        assertEquals("velvobex-app-key", init.get("app_key"));
        assertEquals("utm_source=friend", init.get("install_referrer"));
        assertEquals(1, sent("/S2s/sdk_neo/init").size());
        assertEquals(1, sent("/Offers/sdk_retention").size());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The payload counts from the host's replies are kept in the default shared preferences.
        assertEquals(3, prefs.getInt("ayet_payload_ct", 0));
        assertEquals(5, prefs.getInt("ayet_payload_vt", 0));
        assertEquals(NOTICE, ShadowToast.getTextOfLatestToast());
        assertEquals(120, AyetSdk.userData.getAvailable_currency());
        assertEquals(-1, AyetSdk.userData.getPayload_ct());
    }

    @Test
    public void offerClickIsTrackedThroughRedirectsPopupsAndAlertsAndSubmittedOnceThePageSettles() throws Exception {
        OfferwallActivity wall = wall();
        // contentView holds the host's two offers as child views.
        OfferwallView view = (OfferwallView) wall.contentView;
        assertEquals(2, view.getChildCount());
        // The pending coins before the click serve as the baseline for the final check.
        int pending = host.accounts.get("demo").pending;
        view.getChildAt(0).performClick();
        // Clicking an offer loads its click URL into the tracker WebView.
        WebView tracker = view.tracker;
        String click = shadowOf(tracker).getLastLoadedUrl();
        assertEquals(NetworkClient.BASE + "click/1", click);

        // what the page engine reports: the link, its redirect, a popup and an alert
        WebViewClient pages = shadowOf(tracker).getWebViewClient();
        WebChromeClient chrome = shadowOf(tracker).getWebChromeClient();
        pages.onPageStarted(tracker, click, null);
        // onCreateWindow returns the new WebView through the WebViewTransport in the message's
        // obj.
        Message popup = Message.obtain(new Handler(Looper.getMainLooper()));
        WebView.WebViewTransport transport = tracker.new WebViewTransport();
        popup.obj = transport;
        // The tracker accepts the popup, and the popup's page start is recorded under the current
        // page's popups.
        assertTrue(chrome.onCreateWindow(tracker, false, true, popup));
        shadowOf(transport.getWebView()).getWebViewClient().onPageStarted(transport.getWebView(), "http://localhost/popup", null);
        // A page start with a new URL counts as one redirect and opens a second page entry.
        pages.onPageStarted(tracker, "market://details?id=example.puzzle", null);
        // The alert is recorded as a status of that second page, as alert|Thanks.
        assertTrue(chrome.onJsAlert(tracker, "market://details?id=example.puzzle", "Thanks", new JsResult(result -> { })));
        pages.onPageFinished(tracker, "market://details?id=example.puzzle");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds after the page finishes, nothing has been submitted, so the page must stay
        // settled for longer.
        assertTrue(sent("/Offers/click_result").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two more seconds the submit is due, and waitFor polls until the host has recorded
        // it.
        waitFor(() -> !sent("/Offers/click_result").isEmpty());

        Map<String, String> submitted = sent("/Offers/click_result").get(0);
        assertEquals("1", submitted.get("offer_id"));
        JSONObject result = new JSONObject(submitted.get("result"));
        assertEquals(1, result.getInt("numRedirects"));
        assertEquals("http://localhost/popup", result.getJSONArray("pages").getJSONObject(0).getJSONArray("popups").getString(0));
        assertEquals("alert|Thanks", result.getJSONArray("pages").getJSONObject(1).getJSONArray("statuses").getString(0));
        // The submit credits the offer's 150 coins to the pending total.
        assertEquals(pending + 150, host.accounts.get("demo").pending);
        // After the submit, the wall opens the last page's store link with ACTION_VIEW.
        Intent store = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.puzzle", store.getDataString());
    }

    @Test
    public void offerClickWhosePageNeverFinishesIsSubmittedWhenItsTimeIsUp() throws Exception {
        OfferwallActivity wall = wall();
        OfferwallView view = (OfferwallView) wall.contentView;
        // The second offer's click page starts but never finishes.
        view.getChildAt(1).performClick();
        String click = shadowOf(view.tracker).getLastLoadedUrl();
        shadowOf(view.tracker).getWebViewClient().onPageStarted(view.tracker, click, null);
        // the session's time (15 s) runs on its own thread
        for (int i = 0; i < 3 && sent("/Offers/click_result").isEmpty(); i++) {
            // Each waitFor polls for at least ten seconds (1000 rounds of 10 ms), so up to three
            // rounds cover the 15-second limit.
            waitFor(() -> !sent("/Offers/click_result").isEmpty());
        }
        Map<String, String> submitted = sent("/Offers/click_result").get(0);
        assertEquals("2", submitted.get("offer_id"));
        assertEquals(0, new JSONObject(submitted.get("result")).getInt("numRedirects"));
        // When time is up, the wall opens the click URL, the only page that was seen.
        assertEquals(click, shadowOf(wall).getNextStartedActivity().getDataString());
    }

    @Test
    public void availableVideoIsLaunchedAfterTheFirstCheck() throws Exception {
        OfferwallActivity wall = wall();
        // A tap on the video button sends a video_first_check request to the host.
        wall.video.performClick();
        waitFor(() -> shadowOf(wall).peekNextStartedActivity() != null);

        Map<String, String> check = sent("/Offers/get_video_ad").get(0);
        assertEquals("video_first_check", check.get("provider_responses_check"));
        // The VAST content travels as a JSON array string whose first entry names the rewarded
        // slot.
        assertEquals("rewarded", new org.json.JSONArray(check.get("vast_content_array")).getJSONObject(0).getString("adslot"));
        Intent video = shadowOf(wall).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("video-1001", video.getStringExtra("video_cache_id"));
        assertEquals("standin", video.getStringExtra("video_provider"));
        assertEquals("VIDEO_AD", video.getStringExtra("video_type"));
        // The click id sent with the check reappears as the activity's video_click_cache_id.
        assertEquals(check.get("click_id"), video.getStringExtra("video_click_cache_id"));
        assertEquals(1, video.getIntExtra("video_orientation", 0));
    }

    @Test
    public void noVideoAfterTheSecondCheckTellsTheWallAndMarksTheRequestsSent() throws Exception {
        OfferwallActivity wall = wall();
        // Removing the rewarded video makes the host's checks come back empty, and the finally
        // block restores it for later tests.
        Object video = host.data.getJSONObject("videos").remove("rewarded");
        try {
            wall.video.performClick();
            waitFor(() -> "No video available right now".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            host.data.getJSONObject("videos").put("rewarded", video);
        }
        assertEquals("No video available right now", ShadowToast.getTextOfLatestToast());
        // After an empty first check the SDK asks a second time before it tells the wall.
        assertEquals("video_second_check", sent("/Offers/get_video_ad").get(1).get("provider_responses_check"));
        // The queued VAST tag request is marked as already sent.
        assertTrue(AyetSdk.vastTagRequests.get(0).isAlreadySend());
        assertNull(shadowOf(wall).peekNextStartedActivity());
    }

    @Test
    public void secondTapWhileTheFirstIsCheckedIsAlsoToldThereIsNoVideo() throws Exception {
        OfferwallActivity wall = wall();
        // The toast count before the taps, since each tap must add exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        Object video = host.data.getJSONObject("videos").remove("rewarded");
        try {
            wall.video.performClick();
            // Waits until the first tap's first check has reached the host.
            waitFor(() -> sent("/Offers/get_video_ad").size() == 1);
            // About 30 rounds of idling and 10 ms sleeps let the first tap's reply be handled
            // before the second tap.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // the second tap's first reply waits on the main thread until the first tap's second
            // check has gone out, whose no-video reply marks both taps' requests sent
            wall.video.performClick();
            // Sleeps without idling, so main-thread replies stay queued until three checks have
            // reached the host.
            for (int i = 0; i < 1000 && sent("/Offers/get_video_ad").size() < 3; i++) {
                Thread.sleep(10);
            }
            // Both taps end with the no-video toast, which makes two new toasts in all.
            waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        } finally {
            host.data.getJSONObject("videos").put("rewarded", video);
        }
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("No video available right now", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wall).peekNextStartedActivity());
    }

    @Test
    public void wallThatCannotLoadKeepsItsFrameEmpty() throws Exception {
        // The SDK is brought up while the host is still running.
        earnScreen();
        // With the host down, the wall's content request fails.
        host.stop();
        try {
            OfferwallActivity wall = Robolectric.buildActivity(OfferwallActivity.class).setup().get();
            waitFor(() -> wall.progress.getVisibility() == View.GONE);
            // The failed load leaves contentView null but still hides the progress view.
            assertNull(wall.contentView);
            assertEquals(View.GONE, wall.progress.getVisibility());
        } finally {
            // Restarts the host so that later tests and stopHost find one running.
            startHost();
        }
    }
}
