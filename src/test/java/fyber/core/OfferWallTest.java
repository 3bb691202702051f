/*
 * Exercises the offer wall SDK core, first end to end, then in unit checks. End to end, the home
 * screen's wall row leads to a WebView loading a signed URL that a local host verifies. The unit
 * checks cover URL signing, request options, install reporting and main-thread callback dispatch.
 * One static host serves the whole class on the port parsed from the velvobex.offerwall system
 * property, and wallUrl signs in, taps the row and returns the URL the WebView loaded. Tests that
 * count host reports clear them first, since the host is shared.
 */
package fyber.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.velvobex.ApiTestSupport;
import com.velvobex.R;
import com.velvobex.activities.NavdrawerHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import callback.Callback;
import callback.CallbackDispatcher;
import callback.Event;
import callback.IntentCallback;
import sdk.Sdk;
import standin.OfferWallHost;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest extends ApiTestSupport {
    private static OfferWallHost host;

    @BeforeClass
    public static void startHost() throws Exception {
        host = OfferWallHost.start(Uri.parse(System.getProperty("velvobex.offerwall")).getPort());
    }

    @AfterClass
    public static void stopHost() {
        host.stop();
    }

    private static String wallUrl() {
        signIn();
        NavdrawerHomeActivity home = Robolectric.buildActivity(NavdrawerHomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        ListView walls = home.findViewById(R.id.offerwall_list);
        clickWall(walls, OfferWallActivity.class);
        Intent intent = shadowOf(home).getNextStartedActivity();
        OfferWallActivity wall = Robolectric.buildActivity(OfferWallActivity.class, intent).setup().get();
        // Robolectric loads no page, so the URL is read from the WebView shadow.
        return shadowOf(wall.webView).getLastLoadedUrl();
    }

    @Test
    public void earnRowOpensTheSignedWallThatTheHostAcceptsAndReportsTheInstall() throws Exception {
        host.reports.clear();
        String url = wallUrl();
        waitFor(() -> !host.reports.isEmpty());
        assertEquals(1, host.reports.size());
        assertEquals("demo-app", host.reports.get(0).get("appid"));
        Uri uri = Uri.parse(url);
        assertEquals("demo-app", uri.getQueryParameter("appid"));
        assertEquals("demo", uri.getQueryParameter("uid"));
        // The signature is 40 lowercase hex characters, the length of a hex SHA-1 digest, and
        // fetching the signed URL returns the user's offers page.
        assertTrue(uri.getQueryParameter("signature").matches("[0-9a-f]{40}"));
        assertTrue(((String) new RemoteFileTask(url).call()).contains("Offers for demo"));

        // Swapping the uid without re-signing makes the host reject the URL, so the signature
        // covers the user id.
        String changed = url.replace("uid=demo", "uid=other");
        assertEquals("invalid signature", new RemoteFileTask(changed).call());
    }

    @Test
    public void withoutTokenTheUrlIsUnsignedAndWithoutCredentialsNoStepRuns() {
        // The surrounding spaces in the app id are trimmed, as the appid parameter shows.
        AppCredentials.Builder builder = new AppCredentials.Builder(" demo-app ");
        builder.userId = "demo";
        UrlBuilder unsigned = new UrlBuilder("http://localhost/mobile", new AppCredentials(builder));
        // signRequest is set, yet these credentials hold no token, so no signature parameter is
        // added.
        unsigned.signRequest = true;
        Uri uri = Uri.parse(unsigned.build());
        assertEquals("demo-app", uri.getQueryParameter("appid"));
        assertNull(uri.getQueryParameter("signature"));

        Sdk.get().credentials = AppCredentials.DEFAULT;
        AdRequest request = new AdRequest();
        request.placement = "ofw";
        request.formatIds = new int[] {0, 3};
        request.prepare();
        // With default credentials prepare leaves requestId null and the URL unsigned.
        assertNull(request.requestId);
        assertNull(Uri.parse(request.params.url).getQueryParameter("signature"));
    }

    @Test
    public void optionsComeFromTheExtrasOrTheDefaults() {
        AdRequest request = new AdRequest();
        // Without extras getOption falls back to defaults: false for close-on-redirect, true for
        // the reward notice, null where no default exists; an extras entry overrides the default.
        assertEquals(Boolean.FALSE, request.getOption("CLOSE_ON_REDIRECT"));
        assertEquals(Boolean.TRUE, request.getOption("NOTIFY_USER_ON_REWARD"));
        assertNull(request.getOption("CURRENCY_ID"));
        request.extras = new HashMap<>();
        request.extras.put("CLOSE_ON_REDIRECT", true);
        assertEquals(Boolean.TRUE, request.getOption("CLOSE_ON_REDIRECT"));
    }

    @Test
    public void reportReachesTheHostAndFailuresStayQuiet() throws Exception {
        host.reports.clear();
        AppCredentials.Builder builder = new AppCredentials.Builder("demo-app");
        builder.userId = "demo";
        String installs = support.UrlRegistry.INSTANCE.urls.get("installs");
        // run executes on this thread, so the report has reached the host by the time it returns.
        new DispatchTask(new UrlBuilder(installs, new AppCredentials(builder)), 0, new InstallReporter("demo-app")).run();
        assertEquals(1, host.reports.size());
        assertEquals("demo", host.reports.get(0).get("uid"));

        // An unknown app id and the closed port 1 both fail without throwing and add no report,
        // and RemoteFileTask gives null when its fetch fails.
        new DispatchTask(new UrlBuilder(installs, new AppCredentials(new AppCredentials.Builder("unknown"))), 0, new InstallReporter("unknown")).run();
        new DispatchTask(new UrlBuilder("http://localhost:1/installs/v2", AppCredentials.DEFAULT), 0, new AdBaseView()).run();
        assertEquals(1, host.reports.size());
        assertNull(new RemoteFileTask("http://localhost:1/file").call());
    }

    @Test
    public void callbacksRunOnTheMainThreadAndWorkOnThePool() throws Exception {
        List<Object> seen = new ArrayList<>();
        Thread main = Thread.currentThread();
        IntentCallback listener = new IntentCallback() {
            @Override
            public void onIntent(Intent intent) {
                seen.add(Thread.currentThread() == main ? intent.getAction() : "off main");
            }

            @Override
            public void onEvent(Event event) {
                seen.add(Thread.currentThread() == main ? event : "off main");
            }
        };
        CallbackDispatcher dispatcher = new CallbackDispatcher(listener);
        Event event = new Event();
        WorkerExecutor pool = new WorkerExecutor();
        // A pool thread only posts the calls, so seen stays empty until the main looper is idled,
        // and then both arrive on the main thread in posting order.
        pool.submit(() -> {
            dispatcher.dispatch(event);
            Dispatcher.runOnMain(new IntentAction(dispatcher, new Intent("reward")));
            return Thread.currentThread().getName();
        }).get(5, TimeUnit.SECONDS);
        pool.shutdown();
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(event, seen.get(0));
        assertEquals("reward", seen.get(1));

        // SettingsLookup reads the SDK settings map, and a key never set gives null.
        Sdk.get().settings.values.put(Sdk.Settings.Key.LOADING, "Loading offers");
        assertEquals("Loading offers", SettingsLookup.getSetting(Sdk.Settings.Key.LOADING));
        assertNull(SettingsLookup.getSetting(Sdk.Settings.Key.DISMISS));
        assertFalse(seen.contains("off main"));
    }
}
