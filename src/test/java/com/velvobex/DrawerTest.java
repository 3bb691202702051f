/*
 * Robolectric tests of the navigation drawer on the home screen: the header's name and avatar, the
 * screens each menu entry starts, the one-time drawer opening for a new user, the redirect to
 * sign-in when there is no token, and the points counter's refresh. Each test signs in against the
 * base class's API test server, builds a fresh activity through home(), then reads started intents
 * from the activity's shadow. The two failure tests stop that server and restart it in a finally
 * block, so tests that run after them still find it running.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Menu;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.velvobex.activities.LoginActivity;
import com.velvobex.activities.NavdrawerCommunityActivity;
import com.velvobex.activities.NavdrawerHelpActivity;
import com.velvobex.activities.NavdrawerHomeActivity;
import com.velvobex.activities.NavdrawerPointHistoryActivity;
import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.widget.CircleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui2.UserPrefs;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends ApiTestSupport {

    /**
     * setup() takes the activity through create, start, resume and visible before returning, so
     * start-up work such as redirects or opening the drawer has already run when a test reads the
     * views.
     */
    private static NavdrawerHomeActivity home() {
        return Robolectric.buildActivity(NavdrawerHomeActivity.class).setup().get();
    }

    @Test
    public void headerAvatarAndMenuItemsOpenTheirScreens() {
        // Sign-in must come before the activity is built; without it the screen starts the login
        // screen and finishes, as screenWithoutTokenGoesToSignIn checks.
        signIn();
        NavdrawerHomeActivity activity = home();
        NavigationView nav = activity.findViewById(R.id.navigation_view);
        assertEquals("demo", ((TextView) nav.getHeaderView(0).findViewById(R.id.username)).getText().toString());

        nav.getHeaderView(0).findViewById(R.id.userImage).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each check
        // consumes exactly the intent that its own click started.
        assertEquals(NavdrawerSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Menu menu = nav.getMenu();
        // items and screens are parallel arrays, so entry i must start screens[i]; Home is
        // included, so picking the current screen still has to start an intent.
        int[] items = {R.id.nav_item_home, R.id.nav_item_activity, R.id.nav_item_help, R.id.nav_item_history, R.id.nav_item_setting};
        Class<?>[] screens = {NavdrawerHomeActivity.class, NavdrawerCommunityActivity.class, NavdrawerHelpActivity.class,
                NavdrawerPointHistoryActivity.class, NavdrawerSettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The flags are compared with assertEquals, so any additional flag on the intent fails
            // the test, not only a missing reorder-to-front.
            assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, intent.getFlags());
        }
        // The rate entry is kept out of the loop because it opens a store URI rather than a screen
        // class, so only its data string is checked.
        menu.performIdentifierAction(R.id.nav_item_rate, 0);
        assertEquals("market://details?id=com.velvobex", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void avatarTakesADrawableWithoutIntrinsicSize() {
        signIn();
        NavigationView nav = home().findViewById(R.id.navigation_view);
        CircleImageView avatar = nav.getHeaderView(0).findViewById(R.id.userImage);
        // A GradientDrawable with no size set has no intrinsic size; the avatar must accept it and
        // leave its bitmap field null instead of failing.
        avatar.setImageDrawable(new GradientDrawable());
        assertNull(avatar.bitmap);
    }

    @Test
    public void drawerOpensOnceForANewUserAndBackClosesItFirst() {
        signIn();
        // Removing the stored flag makes the next build behave as a first visit, which is the case
        // where the drawer starts open.
        UserPrefs.getInstance().editor.remove("navigation_drawer_learned").commit();
        NavdrawerHomeActivity first = home();
        DrawerLayout drawer = first.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back has to close the drawer rather than finish the activity.
        first.onBackPressed();
        assertFalse(first.isFinishing());

        // A second build after the first visit must find the flag stored again and keep the drawer
        // closed.
        DrawerLayout again = home().findViewById(R.id.drawer_layout);
        assertFalse(again.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void screenWithoutTokenGoesToSignIn() {
        NavdrawerHomeActivity activity = home();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Both flags together clear the task, so pressing back on the login screen does not return
        // to the screen that redirected.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pointsCounterShowsStoredPointsAndRefreshesOnTap() throws Exception {
        ApiServer.User user = signIn();
        // The counter shows the stored float as it is formatted, so 250f appears as "250.0".
        UserPrefs.getInstance().editor.putFloat("point", 250f).commit();
        NavdrawerHomeActivity activity = home();
        TextView counter = (TextView) activity.checkedMenuItem.getActionView();
        assertEquals("250.0", counter.getText().toString());

        // Changing the server-side balance gives the refresh a different value to fetch, so a
        // stale display can be told apart from a refreshed one.
        user.points = 320;
        counter.performClick();
        assertNotNull(counter.getAnimation());
        // The refresh is asynchronous; the test polls until the stored points become 320 before it
        // reads the counter.
        waitFor(() -> UserPrefs.getInstance().prefs.getFloat("point", 0f) == 320f);
        // The action view is looked up again because the counter may be replaced during the
        // refresh; the new view must show the value and have no animation left.
        TextView updated = (TextView) activity.checkedMenuItem.getActionView();
        assertEquals("320.0", updated.getText().toString());
        assertNull(updated.getAnimation());
    }

    @Test
    public void pointsRefreshErrorStopsTheBlink() throws Exception {
        signIn();
        NavdrawerHomeActivity activity = home();
        TextView counter = (TextView) activity.checkedMenuItem.getActionView();
        // With the server stopped the refresh request fails; the finally block restarts the server
        // for the tests that follow.
        server.stop();
        try {
            counter.performClick();
            assertNotNull(counter.getAnimation());
            waitFor(() -> counter.getAnimation() == null);
            assertNull(counter.getAnimation());
            // A failed refresh only stops the blink and must not show an error dialog.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            startServer();
        }
    }
}
