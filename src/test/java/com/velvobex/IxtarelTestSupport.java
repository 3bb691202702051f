package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.ixtarel.sdk.SurveysOfferWallActivity;
import com.ixtarel.sdk.SurveysWelcomeActivity;
import com.velvobex.activities.NavdrawerHomeActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import app.ixtarel.ui.IxtarelSdk;
import standin.IxtarelHost;

/**
 * Runs the survey wall SDK's host stand-in beside the app's API stand-in, and opens the SDK the
 * way the app does: from its row on the earn screen.
 */
public abstract class IxtarelTestSupport extends ApiTestSupport {
    protected static IxtarelHost host;

    @BeforeClass
    public static void startHost() throws Exception {
        host = IxtarelHost.start();
    }

    @AfterClass
    public static void stopHost() {
        host.stop();
    }

    /** The SDK's singleton outlives Robolectric's per-test application. */
    @Before
    public void forgetSdk() {
        // With the instance cleared, each test starts from a null singleton rather than one tied
        // to the previous test's application and preferences.
        IxtarelSdk.instance = null;
    }

    /** Signs in, taps the SDK's survey row on the earn screen and waits for the SDK's start-up tasks. */
    protected static Intent openFromEarnScreen() throws InterruptedException {
        Intent welcome = openFromEarnScreen(SurveysWelcomeActivity.class);
        // Checks that the earn row opened the SDK's welcome screen and not some other wall.
        assertEquals(SurveysWelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        return welcome;
    }

    /** Signs in, taps the earn screen's row and waits for the SDK's start-up tasks; the screen it opens. */
    protected static Intent openFromEarnScreen(Class<?> screenClass) throws InterruptedException {
        signIn();
        NavdrawerHomeActivity home = Robolectric.buildActivity(NavdrawerHomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(0).select();
        // The tab's list is filled on the main looper, so it has to be idled before a row can be
        // clicked.
        shadowOf(home.getMainLooper()).idle();
        ListView walls = home.findViewById(R.id.offerwall_list);
        clickWall(walls, screenClass);
        Intent screen = shadowOf(home).getNextStartedActivity();
        IxtarelSdk sdk = IxtarelSdk.getInstance();
        // Tests read both the IP in the request params and the cached survey response, so the wait
        // covers both.
        waitFor(() -> !sdk.prefs.getString("EXTERNAL_IP_PREF_KEY", "").isEmpty()
                && sdk.prefs.contains("SURVEYS_REQUEST_RESPONSE_PREF_KEY"));
        return screen;
    }

    /** The survey wall as the welcome screen opens it once the profile is registered. */
    protected static SurveysOfferWallActivity openWall(Intent fromEarnScreen) {
        SurveysWelcomeActivity welcome = Robolectric.buildActivity(SurveysWelcomeActivity.class, fromEarnScreen).setup().get();
        welcome.startButton.performClick();
        // Handing RESULT_OK back plays the profile screen finishing successfully, which makes the
        // welcome screen start the wall.
        shadowOf(welcome).receiveResult(shadowOf(welcome).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // The wall is built from the very intent the welcome screen started, so it gets that
        // intent's extras.
        return Robolectric.buildActivity(SurveysOfferWallActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }
}
