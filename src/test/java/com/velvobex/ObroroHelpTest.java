/*
 * Drives the help screen through Robolectric. Each test opens it from the earn screen and clicks a
 * tab button to reach the FAQ, support or history page. It then types into the views and checks
 * what the shared host stored in its tickets and which dialog, if any, the screen showed. Replies
 * come back from the host to the main looper at a later time, so tests wait with waitFor or settle
 * rather than idling once. Tests that stop the host start a new one before they end, because later
 * tests use the same host field.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.adscendmedia.sdk.ui.HelpActivity;
import com.adscendmedia.sdk.ui.OpenOfferView;
import com.adscendmedia.sdk.ui.TransactionView;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.ObroroHost;

@RunWith(RobolectricTestRunner.class)
public class ObroroHelpTest extends ObroroTestSupport {

    /**
     * Opens the help screen and selects one of its tab buttons by id, so the matching page is in
     * place when the test reads its views.
     */
    private static HelpActivity openHelp(int tab) {
        HelpActivity activity = openFromEarnScreen(HelpActivity.class);
        click(activity, tab);
        return activity;
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Casts the most recent dialog, so it throws ClassCastException while the latest one is
     * another kind, such as the date picker.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the standard message view that an AlertDialog fills from its message text.
     */
    private static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Builds a fresh row with no recycled view, so it works before the list is laid out.
     * performItemClick hands this same view to the listener, which lets a test read the listener's
     * changes back from it.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The support form, filled in with a subject that needs no offer. */
    private static HelpActivity filledTicket() {
        HelpActivity activity = openHelp(R.id.obroro_help_support);
        ((Spinner) activity.findViewById(R.id.fragment_support_subject_spinner)).setSelection(2);
        // The spinner reports a new selection through the main looper. Idling before typing lets
        // the form show the fields for that subject.
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.fragment_support_name_input, "Dana");
        type(activity, R.id.fragment_support_email_input, "dana@example.com");
        type(activity, R.id.fragment_support_message_input, "Where are my points?");
        return activity;
    }

    /** Idles the main looper for a second, so that a reply already on its way arrives. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        // The condition turns true only once the deadline passes, so waitFor keeps going for the
        // full second instead of returning at once.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Taps the FAQ button and lets the screen swap its page at once, before any reply can arrive. */
    private static void leaveForFaq(HelpActivity activity) {
        activity.findViewById(R.id.obroro_help_faq).performClick();
        // Commits the page swap right away instead of leaving it queued on the looper. There, a
        // reply already posted could run first and still find the support form attached.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void faqTapShowsThenHidesTheAnswer() {
        HelpActivity activity = openHelp(R.id.obroro_help_faq);
        ListView list = activity.findViewById(R.id.fragment_faq_list);
        // The FAQ list holds three entries.
        assertEquals(3, list.getCount());
        View first = row(list, 0);
        assertEquals("How long do credits take?", ((TextView) first.findViewById(R.id.obroro_faq_question)).getText().toString());
        // The first tap shows the answer. The second hides it as GONE rather than INVISIBLE, so it
        // takes no space.
        list.performItemClick(first, 0, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.obroro_faq_answer).getVisibility());
        list.performItemClick(first, 0, 0);
        assertEquals(View.GONE, first.findViewById(R.id.obroro_faq_answer).getVisibility());
    }

    @Test
    public void supportTicketIsCheckedThenSentAndTheFormResets() throws Exception {
        HelpActivity activity = openHelp(R.id.obroro_help_support);
        ((Spinner) activity.findViewById(R.id.fragment_support_subject_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, R.id.fragment_support_24hrs_root));
        click(activity, R.id.fragment_support_no_radiobtn);
        assertTrue(shown(activity, R.id.fragment_support_unable_text));
        assertFalse(shown(activity, R.id.fragment_support_send_btn));
        click(activity, R.id.fragment_support_yes_radiobtn);

        // With every field empty, the name is checked first and its error is set on the name
        // layout.
        click(activity, R.id.fragment_support_send_btn);
        assertEquals(activity.getString(R.string.name_required),
                ((TextInputLayout) activity.findViewById(R.id.fragment_support_name_layout)).getError().toString());
        type(activity, R.id.fragment_support_name_input, "Dana");
        // An address with no domain suffix passes the name check but is refused at the email
        // check.
        type(activity, R.id.fragment_support_email_input, "dana@example");
        click(activity, R.id.fragment_support_send_btn);
        assertEquals(activity.getString(R.string.valid_email_required),
                ((TextInputLayout) activity.findViewById(R.id.fragment_support_email_layout)).getError().toString());
        type(activity, R.id.fragment_support_email_input, "dana@example.com");
        click(activity, R.id.fragment_support_send_btn);
        // Name and email are now valid, yet this subject's offer fields are still empty, so
        // nothing reaches the host.
        assertTrue(host.tickets.isEmpty());

        click(activity, R.id.fragment_support_offer_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 11 shows as 12. The field uses a two-digit
        // year with slashes, while the ticket carries a four-digit year with dashes.
        picker.updateDate(2026, 11, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12/01/26", text(activity, R.id.fragment_support_offer_date));
        type(activity, R.id.fragment_support_offername_input, "Music Plus");
        type(activity, R.id.fragment_support_message_input, "No credits after the trial");
        click(activity, R.id.fragment_support_send_btn);
        // The ticket reaches the host before the reply returns, so the test waits for both the
        // stored ticket and the success dialog.
        waitFor(() -> !host.tickets.isEmpty() && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        JSONObject ticket = host.tickets.get(0);
        // The subject goes out as the spinner position in text form.
        assertEquals("1", ticket.getString("subject"));
        assertEquals("Music Plus", ticket.getString("offer_name"));
        assertEquals("2026-12-01", ticket.getString("completed_at"));
        assertEquals(activity.getString(R.string.your_inquiry), dialogMessage());
        // After a success the form is cleared: the name is empty and the subject goes back to
        // position 0.
        assertEquals("", text(activity, R.id.fragment_support_name_input));
        assertEquals(0, ((Spinner) activity.findViewById(R.id.fragment_support_subject_spinner)).getSelectedItemPosition());
    }

    @Test
    public void supportTicketThatFailsShowsNoConnection() throws Exception {
        HelpActivity activity = filledTicket();
        // With the host stopped, the send fails and the dialog asks the user to check the
        // connection. The typed name stays, so the form can be sent again.
        host.stop();
        click(activity, R.id.fragment_support_send_btn);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(activity.getString(R.string.check_internet), dialogMessage());
        assertEquals("Dana", text(activity, R.id.fragment_support_name_input));
        // A new host replaces the stopped one so the next tests find one running.
        host = ObroroHost.start();
    }

    @Test
    public void ticketSentAfterTheUserLeftTheFormShowsNothing() throws Exception {
        HelpActivity activity = filledTicket();
        // the host holds its answer until the user has gone on to the FAQ
        synchronized (host) {
            click(activity, R.id.fragment_support_send_btn);
            click(activity, R.id.obroro_help_faq);
        }
        waitFor(() -> !host.tickets.isEmpty());
        settle();
        // Exactly one ticket arrives. After the extra second no dialog was ever created for it,
        // because the form that sent it was no longer on screen.
        assertEquals(1, host.tickets.size());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ticketThatFailsAfterTheUserLeftTheFormShowsNothing() throws Exception {
        HelpActivity activity = filledTicket();
        host.stop();
        // The send is followed at once by the page swap, so the failure can only arrive after the
        // form is gone.
        activity.findViewById(R.id.fragment_support_send_btn).performClick();
        leaveForFaq(activity);
        settle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        host = ObroroHost.start();
    }

    @Test
    public void offerHistoryShowsCreditedAndOpenOffersOrItsEmptyState() throws Exception {
        // The browse happens before the history page opens. The fourth row then shows the date the
        // test runs on.
        browse("https://adscendmedia.com/click/10452/demo/s1");
        HelpActivity activity = openHelp(R.id.obroro_help_history);
        ListView list = activity.findViewById(R.id.fragment_offer_history_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getCount());
        // Locale.US fixes the digits and field order of the expected date whatever the default
        // locale is.
        assertEquals(new SimpleDateFormat("MM/dd/yy", Locale.US).format(new Date()),
                ((TextView) row(list, 3).findViewById(R.id.obroro_transaction_date)).getText().toString());
        View credited = row(list, 0);
        // Credited offers use TransactionView rows and open ones use OpenOfferView rows, both in
        // the same list.
        assertTrue(credited instanceof TransactionView);
        assertEquals("Puzzle Quest", ((TextView) credited.findViewById(R.id.obroro_transaction_name)).getText().toString());
        assertEquals("11/28/26", ((TextView) credited.findViewById(R.id.obroro_transaction_date)).getText().toString());
        assertTrue(row(list, 1) instanceof OpenOfferView);
        // Once the list is filled, the progress bar is hidden.
        assertFalse(shown(activity, R.id.fragment_offer_history_progressbar));

        // Replacing the user's transactions with an empty array and tapping the history tab again
        // makes the page load once more. With nothing to list, it shows the empty message and
        // hides the list.
        host.transactions.put("demo", new JSONArray());
        click(activity, R.id.obroro_help_history);
        waitFor(() -> shown(activity, R.id.empty_message_text_view));
        assertFalse(shown(activity, R.id.fragment_offer_history_list));
    }

    @Test
    public void missingCreditsTicketForAnOpenOfferOlderThanADay() throws Exception {
        HelpActivity activity = openHelp(R.id.obroro_help_history);
        ListView list = activity.findViewById(R.id.fragment_offer_history_list);
        waitFor(() -> list.getAdapter() != null);
        ((OpenOfferView) row(list, 2)).supportButton.performClick();
        assertEquals(activity.getString(R.string.some_offers_take_longer), dialogMessage());
        assertFalse(shown(activity, R.id.support_container));

        ((OpenOfferView) row(list, 1)).supportButton.performClick();
        assertTrue(shown(activity, R.id.support_container));
        assertEquals("Music Plus", text(activity, R.id.incomplete_offer_name));
        // The payout shows with a plus sign and a thousands separator.
        assertEquals("+1,200", text(activity, R.id.incomplete_offer_transaction_payout));
        type(activity, R.id.support_name_input, "Dana");
        type(activity, R.id.support_email_input, "dana@example.com");
        type(activity, R.id.support_message_input, "Trial started on time");
        click(activity, R.id.support_send_btn);
        // These three events happen at different times, so the test waits for the ticket at the
        // host, the dialog on screen and the progress bar hidden again.
        waitFor(() -> !host.tickets.isEmpty() && dialog().isShowing() && !shown(activity, R.id.fragment_offer_history_progressbar));
        JSONObject ticket = host.tickets.get(0);
        // The missing-credits ticket names the click and offer ids of the row the form was opened
        // from.
        assertEquals("missingcredits", ticket.getString("subject"));
        assertEquals("c-301", ticket.getString("click_id"));
        assertEquals("o-305", ticket.getString("offer_id"));
        assertEquals(activity.getString(R.string.your_inquiry), dialogMessage());
        // Confirming the dialog closes the inline form and shows the history list again.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, R.id.offer_history_container));
        assertFalse(shown(activity, R.id.support_container));
    }

    @Test
    public void missingCreditsTicketThatFailsAfterTheUserLeftShowsNothing() throws Exception {
        HelpActivity activity = openHelp(R.id.obroro_help_history);
        ListView list = activity.findViewById(R.id.fragment_offer_history_list);
        waitFor(() -> list.getAdapter() != null);
        ((OpenOfferView) row(list, 1)).supportButton.performClick();
        type(activity, R.id.support_name_input, "Dana");
        type(activity, R.id.support_email_input, "dana@example.com");
        type(activity, R.id.support_message_input, "Trial started on time");
        host.stop();
        // As in the support-form case, the send fails only after the page has switched to the FAQ,
        // so no error dialog appears.
        activity.findViewById(R.id.support_send_btn).performClick();
        leaveForFaq(activity);
        settle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        host = ObroroHost.start();
    }
}
