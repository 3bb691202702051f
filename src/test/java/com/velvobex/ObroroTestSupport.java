package com.velvobex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.adscendmedia.sdk.ui.MarketResearchActivity;
import com.google.android.material.tabs.TabLayout;
import com.velvobex.activities.NavdrawerHomeActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;


import obroro.sdk.request.ObroroClient;
import standin.ObroroHost;

/**
 * Runs the survey SDK's host stand-in (adscendmedia.com) beside the app's API for a test class, and
 * opens the SDK from the earn screen.
 */
public abstract class ObroroTestSupport extends ApiTestSupport {
    /**
     * Static so the class hooks can reach it. Tests reassign it after a restart, so teardown stops
     * whichever host is current.
     */
    protected static ObroroHost host;

    @BeforeClass
    public static void startHost() throws Exception {
        host = ObroroHost.start();
    }

    @AfterClass
    public static void stopHost() {
        host.stop();
    }

    /** Each test starts with the host as its data file seeds it, and no profile answers. */
    @Before
    public void restartHost() throws Exception {
        // A fresh host rather than a reset, so each test reads the seeded data again.
        host.stop();
        host = ObroroHost.start();
        // Clears profile answers an earlier test left on the client.
        ObroroClient.profile = null;
    }

    /** Signs in, taps the SDK's survey row on the earn screen and opens the screen it starts. */
    protected static MarketResearchActivity openSurveys() {
        return openFromEarnScreen(MarketResearchActivity.class);
    }

    /** Signs in, taps the earn screen's row for the screen and opens the screen it starts. */
    /** Clicks a view and lets the click's work run. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No idle here: text watchers run during setText.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static <T extends Activity> T openFromEarnScreen(Class<T> screen) {
        signIn();
        NavdrawerHomeActivity home = Robolectric.buildActivity(NavdrawerHomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(0).select();
        // Idle so the tab switch finishes and the wall list is filled before it is read.
        shadowOf(home.getMainLooper()).idle();
        ListView walls = home.findViewById(R.id.offerwall_list);
        clickWall(walls, screen);
        // Robolectric does not launch the started activity; it is built from the recorded intent.
        Intent started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(screen, started).setup().get();
    }
}
