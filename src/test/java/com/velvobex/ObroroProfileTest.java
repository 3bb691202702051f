/*
 * Tests the profile pages of the market-research screen. When the host has no profile for the
 * user, the survey list turns to a get-started page and then seventeen question pages, shown one
 * at a time in the same container. Each page writes its answer into the profile held by
 * ObroroClient, which later pages and the final submission read. A test can therefore skip pages
 * by setting fields on that profile or by calling onItemChanged with a page index. Submission
 * sends the profile to the host, which keeps it in profileAnswers. Success leads to the
 * verify-email page; failure leads to a page offering go back or retry.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.adscendmedia.sdk.rest.model.Profile;
import com.adscendmedia.sdk.ui.AnswersListActivity;
import com.adscendmedia.sdk.ui.MarketResearchActivity;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.survey.EthnicBackgroundFragment;
import app.survey.GetStartedFragment;
import app.survey.ProcessAnswersFragment;
import app.survey.VerifyEmailFragment;
import obroro.sdk.request.ObroroClient;
import standin.ObroroHost;

@RunWith(RobolectricTestRunner.class)
public class ObroroProfileTest extends ObroroTestSupport {

    /** A user the host knows no profile of opens the survey list, which turns to the profile pages. */
    private static MarketResearchActivity openProfile() throws Exception {
        // Removing the user's profile at the host is what makes the survey list turn to the
        // profile pages.
        host.profiles.remove("demo");
        MarketResearchActivity activity = openSurveys();
        waitFor(() -> page(activity) instanceof GetStartedFragment);
        return activity;
    }

    /**
     * All pages replace each other in one container, so the current page is whatever fragment sits
     * there.
     */
    private static Fragment page(MarketResearchActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.obroro_container);
    }

    private static void choose(Activity activity, int group, int position) {
        ((RadioGroup) activity.findViewById(group)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the answer picker from the page's answer button and taps the answer at position. */
    private static void pick(MarketResearchActivity activity, int answerButton, int position) {
        click(activity, answerButton);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric does not start the picker, so it is built from the recorded intent. Its list
        // is the first child of the content view, and its result goes back to the page as if the
        // picker had closed.
        AnswersListActivity picker = Robolectric.buildActivity(AnswersListActivity.class, request.intent).setup().get();
        ListView answers = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        answers.performItemClick(answers.getAdapter().getView(position, null, answers), position, position);
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(Activity activity, int button, int yearsAgo) {
        click(activity, button);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // The year is yearsAgo before now, on a fixed March day. The age is yearsAgo, or one less
        // when today is before that day in the year; yearsAgo 10 gives 9 or 10, both under 14.
        dialog.updateDate(day.get(Calendar.YEAR) - yearsAgo, Calendar.MARCH, 3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profilePagesKeepEachAnswerAndSubmitIt() throws Exception {
        MarketResearchActivity a = openProfile();
        click(a, R.id.obroro_fragment_getstarted_nextbtn);
        click(a, R.id.obroro_fragment_create_profile_nextbtn);
        // The name page is question 1 of 17; going back and then forward lands on it once more.
        assertEquals("Question 1 of 17", text(a, R.id.obroro_fragment_your_name_questionno));
        click(a, R.id.obroro_fragment_your_name_previousbtn);
        click(a, R.id.obroro_fragment_create_profile_nextbtn);
        // Continue stays off until both names are typed.
        assertFalse(a.findViewById(R.id.obroro_fragment_your_name_continuebtn).isEnabled());
        type(a, R.id.obroro_fragment_your_name_first, "Dana");
        type(a, R.id.obroro_fragment_your_name_last, "Reyes");
        click(a, R.id.obroro_fragment_your_name_continuebtn);

        // An address with no domain suffix keeps continue off.
        type(a, R.id.obroro_fragment_your_email_input, "dana@example");
        assertFalse(a.findViewById(R.id.obroro_fragment_your_email_continuebtn).isEnabled());
        type(a, R.id.obroro_fragment_your_email_input, "dana@example.com");
        click(a, R.id.obroro_fragment_your_email_continuebtn);

        type(a, R.id.obroro_fragment_mailing_address_input_1, "12 Elm Street");
        type(a, R.id.obroro_fragment_mailing_address_city, "Toronto");
        type(a, R.id.obroro_fragment_mailing_address_state, "ON");
        // Continue is still off while the postal code is empty.
        assertFalse(a.findViewById(R.id.obroro_fragment_mailing_address_continuebtn).isEnabled());
        type(a, R.id.obroro_fragment_mailing_zip_state, "M5V 2T6");
        click(a, R.id.obroro_fragment_mailing_address_continuebtn);

        // The country is typed by name and sent as its two-letter code.
        type(a, R.id.fragment_country_input, "Canada");
        click(a, R.id.obroro_fragment_country_continuebtn);
        assertEquals("Question 5 of 17", text(a, R.id.obroro_fragment_what_dob_questionno));
        pickDate(a, R.id.obroro_fragment_what_dob_btn, 30);
        click(a, R.id.obroro_fragment_what_dob_continuebtn);
        click(a, R.id.obroro_fragment_what_gender_female);
        click(a, R.id.obroro_fragment_what_gender_continuebtn);
        // The checked device goes out as an entry in the target system array.
        click(a, R.id.checkbox_android);
        click(a, R.id.obroro_fragment_devices_you_own_continuebtn);
        // Position 1 in this group is sent as the married answer. Position 1 in the residence
        // group is sent as rent, and in the descent group as no.
        choose(a, R.id.obroro_fragment_what_relationship_radiogroup, 1);
        click(a, R.id.obroro_fragment_what_relationship_continuebtn);
        // Picker position 3 is shown on the page's button and sent as the education answer.
        pick(a, R.id.obroro_fragment_highest_education_answerbtn, 3);
        assertEquals("Bachelor's degree", text(a, R.id.obroro_fragment_highest_education_answerbtn));
        click(a, R.id.obroro_fragment_highest_education_continuebtn);
        pick(a, R.id.obroro_fragment_pretax_income_answerbtn, 2);
        click(a, R.id.obroro_fragment_pretax_income_continuebtn);
        choose(a, R.id.obroro_fragment_residence_radiogroup, 1);
        click(a, R.id.obroro_fragment_residence_continuebtn);
        pick(a, R.id.obroro_fragment_current_employment_answerbtn, 0);
        click(a, R.id.obroro_fragment_current_employment_continuebtn);
        pick(a, R.id.obroro_fragment_primary_occupation_answerbtn, 4);
        click(a, R.id.obroro_fragment_primary_occupation_continuebtn);
        choose(a, R.id.obroro_fragment_hispanic_descent_radiogroup, 1);
        click(a, R.id.obroro_fragment_hispanic_descent_continuebtn);
        click(a, R.id.checkbox_dog);
        click(a, R.id.checkbox_fresh_fish);
        click(a, R.id.obroro_fragment_what_pet_continuebtn);
        // Position 0 for children needs a birth date, so continue stays off until one is picked;
        // the answer goes out as "1".
        pick(a, R.id.obroro_fragment_how_children_answerbtn, 0);
        assertFalse(a.findViewById(R.id.obroro_fragment_how_children_continuebtn).isEnabled());
        pickDate(a, R.id.obroro_fragment_how_children_dob_btn, 4);
        click(a, R.id.obroro_fragment_how_children_continuebtn);
        assertEquals("Question 17 of 17", text(a, R.id.obroro_fragment_ethnic_background_questionno));
        pick(a, R.id.obroro_fragment_ethnic_background_answerbtn, 2);
        click(a, R.id.obroro_fragment_ethnic_background_continuebtn);

        // Leaving the last page submits the answers. The test waits for the verify page before
        // reading what the host stored.
        waitFor(() -> page(a) instanceof VerifyEmailFragment);
        // The address is shown masked: of a four-letter local part the first two letters stay, the
        // other two become asterisks, and the domain is kept.
        assertEquals("da**@example.com", text(a, R.id.email_text));
        JSONObject sent = host.profileAnswers.get("demo");
        assertEquals("Dana", sent.getString("first_name"));
        assertEquals("CA", sent.getString("country"));
        assertEquals("Android", sent.getJSONArray("target_system_selected").getString(0));
        JSONObject answers = sent.getJSONObject("answers");
        assertEquals("Married", answers.getString("marital_status"));
        assertEquals("Bachelor's degree", answers.getString("education"));
        assertEquals("Rent", answers.getString("residence"));
        assertEquals("No", answers.getString("hispanic"));
        assertEquals("[\"Dog\",\"Freshwater fish\"]", answers.getJSONArray("pets").toString());
        assertEquals("1", answers.getString("children"));
        assertEquals("Asian", answers.getString("ethnicity"));
    }

    @Test
    public void underFourteenIsRefusedAndNoChildrenNeedsNoDate() throws Exception {
        MarketResearchActivity a = openProfile();
        // Index 5 is the date-of-birth page, opened directly.
        a.onItemChanged(5);
        shadowOf(Looper.getMainLooper()).idle();
        pickDate(a, R.id.obroro_fragment_what_dob_btn, 10);
        // A date ten years back is refused with a toast. The profile keeps no birth date and
        // continue stays off.
        assertEquals("You should be atleast 14 years of age.", ShadowToast.getTextOfLatestToast());
        assertNull(ObroroClient.getProfile().dob);
        assertFalse(a.findViewById(R.id.obroro_fragment_what_dob_continuebtn).isEnabled());

        // Index 16 is the children page. Position 4 needs no date, so the date button is GONE and
        // continue turns on.
        a.onItemChanged(16);
        shadowOf(Looper.getMainLooper()).idle();
        pick(a, R.id.obroro_fragment_how_children_answerbtn, 4);
        assertEquals(View.GONE, a.findViewById(R.id.obroro_fragment_how_children_dob_btn).getVisibility());
        assertTrue(a.findViewById(R.id.obroro_fragment_how_children_continuebtn).isEnabled());
    }

    @Test
    public void childrenAnswerThatNeedsADateKeepsContinueOffWhenShownAgain() throws Exception {
        MarketResearchActivity a = openProfile();
        // After a date-needing answer, the test moves back to the pets page and forward again,
        // which rebuilds the children page. The page must restore both the visible date button and
        // the disabled continue from the kept answer.
        a.onItemChanged(16);
        shadowOf(Looper.getMainLooper()).idle();
        pick(a, R.id.obroro_fragment_how_children_answerbtn, 0);
        click(a, R.id.obroro_fragment_how_children_previousbtn);
        click(a, R.id.checkbox_dog);
        click(a, R.id.obroro_fragment_what_pet_continuebtn);
        assertEquals(View.VISIBLE, a.findViewById(R.id.obroro_fragment_how_children_dob_btn).getVisibility());
        assertFalse(a.findViewById(R.id.obroro_fragment_how_children_continuebtn).isEnabled());
        pickDate(a, R.id.obroro_fragment_how_children_dob_btn, 4);
        assertTrue(a.findViewById(R.id.obroro_fragment_how_children_continuebtn).isEnabled());
    }

    /** Answers the host accepts, as the pages would have kept them. */
    private static void answerAll(String firstName) {
        // Writes straight into the shared profile, so a test can submit without walking through
        // the pages.
        Profile profile = ObroroClient.getProfile();
        profile.firstname = firstName;
        profile.lastname = "Reyes";
        profile.email = "dana@example.com";
        profile.countryIndex = 1;
        profile.devicesOwnIndex[2] = 2;
    }

    @Test
    public void submitFailuresOfferGoBackOrRetry() throws Exception {
        MarketResearchActivity a = openProfile();
        answerAll("Dana7");
        // Index 18 is the processing page, which submits at once. The host refuses this first name
        // with a profile error.
        a.onItemChanged(18);
        waitFor(() -> page(a) instanceof ProcessAnswersFragment && a.findViewById(R.id.obroro_fragment_process_answers_retrybtn).getVisibility() == View.VISIBLE);
        // A refused submission labels the button go back. Tapping it returns to the ethnic
        // background page, the last question.
        assertEquals(a.getString(R.string.go_back), text(a, R.id.obroro_fragment_process_answers_retrybtn));
        assertTrue(text(a, R.id.obroro_fragment_process_answers_failed).startsWith("There was a problem with the profile information"));
        click(a, R.id.obroro_fragment_process_answers_retrybtn);
        assertTrue(page(a) instanceof EthnicBackgroundFragment);

        // The host accepts this name, but with the host stopped the failure is a connection one
        // and the button reads retry.
        ObroroClient.getProfile().firstname = "Dana";
        host.stop();
        a.onItemChanged(18);
        waitFor(() -> page(a) instanceof ProcessAnswersFragment
                && a.findViewById(R.id.obroro_fragment_process_answers_retrybtn).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.retry), text(a, R.id.obroro_fragment_process_answers_retrybtn));
        host = ObroroHost.start();
        // The new host is cleared of the user's profile again, so finding the profile afterwards
        // shows the retry itself stored it.
        host.profiles.remove("demo");
        click(a, R.id.obroro_fragment_process_answers_retrybtn);
        waitFor(() -> page(a) instanceof VerifyEmailFragment);
        assertTrue(host.profiles.contains("demo"));
    }

    @Test
    public void verifyPageResendsTheVerificationMail() throws Exception {
        MarketResearchActivity a = openProfile();
        answerAll("Dana");
        // The answers are put where a submission would have left them, because the test jumps
        // straight to the verify page at index 19 without submitting.
        host.profileAnswers.put("demo", ObroroClient.getProfile().getProfileJSON(a));
        a.onItemChanged(19);
        shadowOf(Looper.getMainLooper()).idle();
        click(a, R.id.resend_email);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Verification email sent successfully.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The resend posts to the email verification endpoint, checked as the host's last recorded
        // post.
        assertTrue(host.posted.get(host.posted.size() - 1).contains("/email/verification.json"));
    }
}
