/*
 * Drives the offer wall through Robolectric against a local host that records init, impression,
 * ticket and feedback requests, and checks both what the screens show and what reaches the host.
 * startHost and stopHost share one static host across every test, and forgetInit clears InitState
 * before each test so SDK init is observed afresh. tapWallRow taps the earn screen's row and
 * yields the start Intent, openWall builds the wall from it and waits for offers or the error
 * view, and row and text read adapter rows. Tests that change host state put it back in a finally
 * block so later tests see the defaults.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.velvobex.activities.NavdrawerHomeActivity;
import com.veldavex.sdk.ui.activity.MissingActivity;
import com.veldavex.sdk.ui.activity.VeldaVexWallActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import core.InitState;
import offerwall.ui.ClickHistoryAdapter;
import offerwall.ui.OfferAdapter;
import standin.VeldaVexHost;

/**
 * The VeldaVex offer wall, opened from the earn screen's row against the stand-in of veldavex.com.
 */
@RunWith(RobolectricTestRunner.class)
public class VeldaVexWallTest extends ApiTestSupport {
    /**
     * Shared by all tests, so its recorded lists keep growing; tests take a size before acting and
     * index from it rather than relying on absolute counts.
     */
    private static VeldaVexHost host;

    @BeforeClass
    public static void startHost() throws Exception {
        host = VeldaVexHost.start();
    }

    @AfterClass
    public static void stopHost() {
        host.stop();
    }

    @Before
    public void forgetInit() {
        // Clearing the singleton makes the next wall tap run SDK init again; otherwise an init
        // status left by an earlier test would satisfy the status wait at once.
        InitState.instance = null;
    }

    /** Taps the wall's row on the earn screen and returns the Intent it starts. */
    private static Intent tapWallRow() {
        NavdrawerHomeActivity home = Robolectric.buildActivity(NavdrawerHomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(0).select();
        shadowOf(home.getMainLooper()).idle();
        ListView walls = home.findViewById(R.id.offerwall_list);
        clickWall(walls, VeldaVexWallActivity.class);
        // Under Robolectric the tap launches nothing; the shadow records the Intent, and callers
        // build the wall activity from it.
        return shadowOf(home).getNextStartedActivity();
    }

    private static VeldaVexWallActivity openWall() throws Exception {
        VeldaVexWallActivity wall = Robolectric.buildActivity(VeldaVexWallActivity.class, tapWallRow()).setup().visible().get();
        // Waits for either outcome of the offer request, so the server-failure tests return too;
        // callers then check which one happened.
        waitFor(() -> wall.adapter.getCount() > 0 || wall.errorView.getVisibility() == View.VISIBLE);
        return wall;
    }

    private static View row(ListView list, int position) {
        // Passing no convertView makes the adapter bind a fresh row, independent of what the
        // ListView laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void wallRowInitsTheSdkAndRegistersAnImpression() throws Exception {
        signIn();
        int impressions = host.impressions.size();
        Intent start = tapWallRow();
        assertEquals(VeldaVexWallActivity.class.getName(), start.getComponent().getClassName());
        // status stays 0 until init answers; a successful init leaves 1 here, while the
        // revoked-key test expects 2.
        waitFor(() -> InitState.getInstance().status != 0);
        assertEquals(1, InitState.getInstance().status);
        // Takes the latest init request, since earlier tests may have initialised as well.
        Map<String, String> init = host.inits.get(host.inits.size() - 1);
        assertEquals("4815", init.get("appid"));
        assertEquals("6", init.get("monetization_tool"));

        // The impression is awaited only after the wall is built from the tapped Intent; the size
        // taken before the tap is the index the new impression lands at.
        Robolectric.buildActivity(VeldaVexWallActivity.class, start).setup();
        waitFor(() -> host.impressions.size() > impressions);
        assertEquals("demo", host.impressions.get(impressions).get("USER_ID"));
        assertEquals("b77380d6f59403b2", host.impressions.get(impressions).get("secretkey"));
    }

    @Test
    public void wallListsTheOffersInTheServersCurrencyAndFilters() throws Exception {
        signIn();
        VeldaVexWallActivity wall = openWall();
        // The three offers come from the host, and the heading and currency labels use the
        // currency name the server answers with.
        assertEquals(3, wall.adapter.getCount());
        assertEquals("Earn Gems", wall.earnCurrencyView.getText().toString());
        assertEquals(View.VISIBLE, wall.listView.getVisibility());
        View first = row(wall.listView, 0);
        assertEquals("Dragon Tiles", text(first, R.id.name));
        assertEquals("Reach level 10", text(first, R.id.description));
        assertEquals("1500", text(first, R.id.amount));
        assertEquals("Gems", text(first, R.id.currency_name));
        // The second offer's amount shows as 12.5, so fractional amounts are displayed as they
        // are.
        assertEquals("12.5", text(row(wall.listView, 1), R.id.amount));
        ImageView image = first.findViewById(R.id.image);
        // The offer image arrives later than the row, so the test waits for the drawable before
        // checking it.
        waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());

        ((EditText) wall.findViewById(R.id.ot_search)).setText("str");
        waitFor(() -> wall.adapter.getCount() == 1);
        assertEquals("Music Stream", wall.adapter.getItem(0).name);
        ((EditText) wall.findViewById(R.id.ot_search)).setText("");
        waitFor(() -> wall.adapter.getCount() == 3);
        assertEquals(3, wall.adapter.getCount());
    }

    @Test
    public void offerPopupProceedsToTheOfferOrClosesAndANewUsersHistoryHoldsWhatSheOpened() throws Exception {
        signInNewUser("mia");
        VeldaVexWallActivity wall = openWall();
        // Clicking the built row shows the popup, whose points line joins amount and currency with
        // a space, as in "1500 Gems".
        row(wall.listView, 0).performClick();
        assertTrue(wall.offerPopup.isShowing());
        View popup = wall.offerPopup.getContentView();
        assertEquals("Dragon Tiles", text(popup, R.id.ot_popup_offer_name));
        assertEquals("1500 Gems", text(popup, R.id.ot_popup_offer_points));
        // Proceed opens the offer's click URL with the signed-in user id appended and then
        // dismisses the popup.
        popup.findViewById(R.id.ot_popup_button_proceed).performClick();
        Intent offer = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, offer.getAction());
        assertEquals("https://veldavex.com/click?offer=101&USER_ID=mia", offer.getDataString());
        assertFalse(wall.offerPopup.isShowing());

        row(wall.listView, 2).performClick();
        // Closing the popup instead starts no activity, as the null next Intent shows.
        wall.offerPopup.getContentView().findViewById(R.id.ot_popup_close).performClick();
        assertFalse(wall.offerPopup.isShowing());
        assertNull(shadowOf(wall).getNextStartedActivity());

        wall.findViewById(R.id.ot_history).performClick();
        waitFor(() -> wall.listView.getAdapter() instanceof ClickHistoryAdapter);
        // The new user has no clicks yet; only fetching the offer URL makes the host record one,
        // and pressing history again fetches anew and lists that single offer.
        assertEquals(0, wall.listView.getAdapter().getCount());
        assertTrue(browse(offer.getDataString()).contains("Dragon Tiles"));
        wall.findViewById(R.id.ot_history).performClick();
        waitFor(() -> wall.listView.getAdapter().getCount() == 1);
        assertEquals("Dragon Tiles", text(row(wall.listView, 0), R.id.offer_name));
    }

    @Test
    public void clickHistoryOpensTheMissingFormWhichSendsAResizedPhoto() throws Exception {
        signIn();
        VeldaVexWallActivity wall = openWall();
        wall.findViewById(R.id.ot_history).performClick();
        waitFor(() -> wall.listView.getAdapter() instanceof ClickHistoryAdapter);
        // The seeded user has three recorded clicks.
        assertEquals(3, wall.listView.getAdapter().getCount());
        // clicked two hours ago: reportable; five minutes ago, or completed: not
        View reportable = row(wall.listView, 0);
        assertEquals(View.VISIBLE, reportable.findViewById(R.id.missing_btn).getVisibility());
        assertEquals("Missing Gems?", text(reportable, R.id.missing_btn));
        assertEquals(View.INVISIBLE, row(wall.listView, 1).findViewById(R.id.missing_btn).getVisibility());
        assertEquals(View.INVISIBLE, row(wall.listView, 2).findViewById(R.id.missing_btn).getVisibility());
        reportable.findViewById(R.id.missing_btn).performClick();
        Intent report = shadowOf(wall).getNextStartedActivity();
        // The missing button hands the row's offer id to the report form as a long extra.
        assertEquals(101L, report.getLongExtra("bundle_offer_id", 0));

        MissingActivity form = Robolectric.buildActivity(MissingActivity.class, report).setup().get();
        File photo = File.createTempFile("photo", ".png");
        // A 1600x400 PNG is returned as the result of the picker that the add-photo button starts,
        // as if the user had chosen it.
        ImageIO.write(new BufferedImage(1600, 400, BufferedImage.TYPE_INT_RGB), "png", photo);
        form.findViewById(R.id.ot_missing_add_photo).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) form.findViewById(R.id.ot_missing_email)).setText("demo@example.com");
        form.findViewById(R.id.ot_missing_send).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Sending with an e-mail but no description keeps the form open behind an alert dialog.
        assertFalse(form.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The ticket count is read after that first send, so the checks below concern the second
        // send only.
        int tickets = host.tickets.size();
        ((EditText) form.findViewById(R.id.ot_missing_description)).setText("No reward after level 10");
        form.findViewById(R.id.ot_missing_send).performClick();
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
        // The toast numbers the ticket from the host's count: with n earlier tickets this one is n
        // + 1.
        assertEquals("Ticket " + (tickets + 1) + " received. We will answer by e-mail.", ShadowToast.getTextOfLatestToast());
        Map<String, String> ticket = host.tickets.get(tickets);
        assertEquals("101", ticket.get("offer_id"));
        assertEquals("demo", ticket.get("wU"));
        // a side over 1200 sends the photo through BitmapUtils.resize: 1200 / 400 = 3 times smaller
        assertEquals("533x133", ticket.get("photo_file+0"));
    }

    @Test
    public void clickHistoryShowsTheClickTimesInUsEasternTime() throws Exception {
        signIn();
        VeldaVexWallActivity wall = openWall();
        wall.findViewById(R.id.ot_history).performClick();
        waitFor(() -> wall.listView.getAdapter() instanceof ClickHistoryAdapter);
        // Date on one line and time on the next, joined by the platform line separator and
        // formatted in New York time, so the expected text is built the way the row must show it.
        SimpleDateFormat eastern = new SimpleDateFormat("dd MMM yyyy" + System.lineSeparator() + "HH:mm:ss", Locale.getDefault());
        eastern.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        // the first of the data file's clicks is the seeded user's first row
        assertEquals(eastern.format(new Date(host.clicks.get(0).getLong("time"))), text(row(wall.listView, 0), R.id.timestamp));
    }

    @Test
    public void serverErrorOnTheOfferListIsShownAsAFailureNotAsBlockedCleartext() throws Exception {
        signIn();
        // The offer list answers 503 only while the wall opens; the finally block restores 200
        // even if the wait fails.
        host.offersStatus = 503;
        VeldaVexWallActivity wall;
        try {
            wall = openWall();
        } finally {
            host.offersStatus = 200;
        }
        // A 503 ends in the generic failure message in the error view.
        assertEquals(View.VISIBLE, wall.errorView.getVisibility());
        assertEquals("Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.",
                wall.errorView.getText().toString());
    }

    @Test
    public void unreadableAnswerIsReportedAsFeedback() throws Exception {
        signIn();
        String secret = host.apps.get("4815").getString("secretkey");
        // Replacing the app's key on the host makes the offer request answer with an error body;
        // the original key is restored in finally.
        host.apps.get("4815").put("secretkey", "revoked");
        int reports = host.feedback.size();
        VeldaVexWallActivity wall;
        try {
            wall = openWall();
            waitFor(() -> host.feedback.size() > reports);
        } finally {
            host.apps.get("4815").put("secretkey", secret);
        }
        // Init ends with status 2 here, against 1 after a successful init.
        assertEquals(2, InitState.getInstance().status);
        assertEquals("Sorry, there are no offers for your location at the moment, try again later", wall.errorView.getText().toString());
        // The feedback report carries tool 6, matching the monetization_tool sent at init, along
        // with the offers request URL and the host's error text.
        Map<String, String> report = host.feedback.get(reports);
        assertEquals("6", report.get("tool"));
        assertTrue(report.get("request").startsWith("https://veldavex.com/api/offers?appid=4815"));
        assertTrue(report.get("response").contains("Wrong app ID or secret key"));
    }
}
