/*
 * Checks that the help screen's buttons open help pages and that the community screen shows the
 * drawer with its own entry checked. A help button starts an ACTION_VIEW intent for ApiUrls.BASE
 * plus "help/N", and the test then fetches that URL from the test server to confirm that the page
 * exists.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.google.android.material.navigation.NavigationView;
import com.velvobex.activities.NavdrawerCommunityActivity;
import com.velvobex.activities.NavdrawerHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAndCommunityTest extends ApiTestSupport {

    @Test
    public void helpButtonsOpenTheirPages() throws Exception {
        signIn();
        NavdrawerHelpActivity activity = Robolectric.buildActivity(NavdrawerHelpActivity.class).setup().get();
        activity.findViewById(R.id.help_page_3).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(ApiUrls.BASE + "help/3", page.getDataString());
        // browse() fetches the URL, so the test checks that the page is served and not only that
        // the URL was built correctly.
        assertTrue(browse(page.getDataString()).contains("<h1>How do I earn points?</h1>"));
        activity.findViewById(R.id.help_page_4).performClick();
        page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApiUrls.BASE + "help/4", page.getDataString());
        assertTrue(browse(page.getDataString()).contains("<h1>How do I redeem points?</h1>"));
    }

    @Test
    public void communityScreenShowsTheDrawerWithItsEntryChecked() {
        signIn();
        NavdrawerCommunityActivity activity = Robolectric.buildActivity(NavdrawerCommunityActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.navigation_view);
        // The community screen's drawer entry has the id nav_item_activity, and that entry must be
        // the checked one.
        assertEquals(R.id.nav_item_activity, nav.getCheckedItem().getItemId());
        assertNotNull(activity.getSupportActionBar());
        // checkedMenuItem is expected to be set on this screen as well, as it is on the home
        // screen, where it holds the points counter.
        assertNotNull(activity.checkedMenuItem);
    }
}
