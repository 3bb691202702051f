/*
 * Tests the offer wall: the first page of offers, a second page on request, and opening an offer
 * with the toast after it returns. It also covers the retry after a failed load, narrowing by
 * category through the filters screen, the no-connection dialog there, and the publisher's colours
 * reaching the support form. Robolectric only records activities started for a result. So the test
 * builds those screens by hand from the recorded intent and feeds their result back to the caller.
 * Tests that stop the host start a new one afterwards.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.adscendmedia.sdk.ui.FiltersActivity;
import com.adscendmedia.sdk.ui.HelpActivity;
import com.adscendmedia.sdk.ui.OffersActivity;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.survey.SupportFragment;
import standin.ObroroHost;

@RunWith(RobolectricTestRunner.class)
public class ObroroOffersTest extends ObroroTestSupport {

    private static ListView offers(Activity activity) {
        return activity.findViewById(R.id.obroro_offers_list);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads text from a view inside a single row rather than from the whole activity.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void offerWallLoadsPageByPageWithNameRewardAndIcon() throws Exception {
        OffersActivity activity = openFromEarnScreen(OffersActivity.class);
        // The test waits for 29 rows and also for the reward to end in the currency word, so the
        // first row is not read before its reward text is final.
        waitFor(() -> offers(activity).getCount() == 29 && text(row(offers(activity), 0), R.id.obroro_offer_reward).endsWith("Points"));
        View first = row(offers(activity), 0);
        assertEquals("Puzzle Quest", text(first, R.id.obroro_offer_name));
        assertEquals("30 Points", text(first, R.id.obroro_offer_reward));
        ImageView icon = first.findViewById(R.id.obroro_offer_icon);
        // The icon is set later than the row text, so the test waits for a drawable.
        waitFor(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
        // The more button shows while a further page remains. After it adds the last two offers,
        // 31 in all, it is hidden.
        assertTrue(shown(activity, R.id.obroro_offers_more));
        activity.findViewById(R.id.obroro_offers_more).performClick();
        waitFor(() -> offers(activity).getCount() == 31);
        assertEquals("Habit Coach", text(row(offers(activity), 30), R.id.obroro_offer_name));
        assertFalse(shown(activity, R.id.obroro_offers_more));
    }

    @Test
    public void aTappedOfferOpensAndItsCompletionIsAnnounced() throws Exception {
        OffersActivity activity = openFromEarnScreen(OffersActivity.class);
        waitFor(() -> offers(activity).getCount() == 29);
        // Tapping an offer starts a view intent for its link and waits for a result.
        offers(activity).performItemClick(row(offers(activity), 1), 1, 1);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, opened.intent.getAction());
        // Fetching the link lets the host see the visit, as a browser would.
        try (InputStream in = new URL(opened.intent.getDataString()).openStream()) {
            in.readAllBytes();
        }
        // Even a cancelled result leads to the completion toast, which names the tapped offer.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Completed offer with currency: "));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Music Plus"));
    }

    @Test
    public void failedLoadShowsRetryThatLoadsAgain() throws Exception {
        host.stop();
        // The host is stopped before the wall opens, so the first load fails and shows the retry
        // and failure views.
        OffersActivity activity = openFromEarnScreen(OffersActivity.class);
        waitFor(() -> shown(activity, R.id.obroro_offers_retry));
        assertTrue(shown(activity, R.id.obroro_offers_failed));
        host = ObroroHost.start();
        activity.findViewById(R.id.obroro_offers_retry).performClick();
        waitFor(() -> offers(activity).getCount() == 29);
        assertFalse(shown(activity, R.id.obroro_offers_failed));
    }

    @Test
    public void aPickedCategoryNarrowsTheWall() throws Exception {
        OffersActivity activity = openFromEarnScreen(OffersActivity.class);
        waitFor(() -> offers(activity).getCount() == 29);
        activity.findViewById(R.id.obroro_offers_filters).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The filters screen is built from the recorded intent; its list is the first child of the
        // content view.
        FiltersActivity filters = Robolectric.buildActivity(FiltersActivity.class, request.intent).setup().get();
        ListView categories = (ListView) ((ViewGroup) filters.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> categories.getAdapter() != null);
        assertEquals("Apps", categories.getAdapter().getItem(1));
        categories.performItemClick(row(categories, 1), 1, 1);
        // The picked category's result is handed back to the wall, which reloads with 11 offers.
        shadowOf(activity).receiveResult(request.intent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        waitFor(() -> offers(activity).getCount() == 11);
        assertEquals("Music Plus", text(row(offers(activity), 0), R.id.obroro_offer_name));
    }

    @Test
    public void categoriesThatFailShowNoConnection() throws Exception {
        OffersActivity activity = openFromEarnScreen(OffersActivity.class);
        // The host stops right after the wall opens. The filters screen therefore cannot load its
        // categories and shows the check-connection dialog itself.
        host.stop();
        activity.findViewById(R.id.obroro_offers_filters).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        FiltersActivity filters = Robolectric.buildActivity(FiltersActivity.class, request).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(filters.getString(R.string.check_internet),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        host = ObroroHost.start();
    }

    @Test
    public void supportFormGetsThePublishersButtonColours() throws Exception {
        HelpActivity help = openFromEarnScreen(HelpActivity.class);
        // Waits until the help screen holds its customization before the support page is opened,
        // so the page opens after the values have arrived.
        waitFor(() -> help.customization != null);
        help.findViewById(R.id.obroro_help_support).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SupportFragment support = (SupportFragment) help.getSupportFragmentManager().findFragmentById(R.id.obroro_help_container);
        // The support page carries the same customization values, here its send-button colour.
        assertEquals("#2E7D32", support.customization.general_button_support_email_send_static);
        ((Spinner) help.findViewById(R.id.fragment_support_subject_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(help, R.id.fragment_support_send_btn));
    }
}
