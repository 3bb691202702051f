/*
 * Runs the SDK's eight-step profile form under Robolectric and checks what the host receives.
 * openProfile goes through the earn screen and the welcome screen's Start button, then builds the
 * profile activity from the intent started for result. The helpers answer one step each by typing
 * text, tapping a list row or setting a birth date, and each ends by tapping Next. The tests read
 * the shared step counter, the visible error text and the answers the host registered. The first
 * test then returns the result to the welcome screen to reach the survey wall.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtarel.sdk.SurveysOfferWallActivity;
import com.ixtarel.sdk.SurveysProfileActivity;
import com.ixtarel.sdk.SurveysWelcomeActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IxtarelProfileTest extends IxtarelTestSupport {

    /**
     * Set by openProfile so a test can later return a result to this same welcome screen.
     */
    private SurveysWelcomeActivity welcome;
    /**
     * Kept so receiveResult can name the request the welcome screen started.
     */
    private ShadowActivity.IntentForResult started;

    /** Opens the SDK from the earn screen and taps Start on its welcome screen. */
    private SurveysProfileActivity openProfile() throws Exception {
        welcome = Robolectric.buildActivity(SurveysWelcomeActivity.class, openFromEarnScreen()).setup().get();
        welcome.startButton.performClick();
        // Takes the pending start-for-result off the shadow's queue, so a second call would return
        // the next one.
        started = shadowOf(welcome).getNextStartedActivityForResult();
        return Robolectric.buildActivity(SurveysProfileActivity.class, started.intent).setup().get();
    }

    private static void enter(SurveysProfileActivity profile, String text) {
        profile.input.setText(text);
        profile.nextButton.performClick();
    }

    private static void choose(SurveysProfileActivity profile, int option) {
        RecyclerView list = profile.optionList;
        // A RecyclerView has no child views until it is measured and laid out. The exact 1080 by
        // 4000 size leaves room for every option row, so findViewByPosition does not return null
        // for a bound position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.getLayoutManager().findViewByPosition(option).performClick();
        profile.nextButton.performClick();
    }

    /** Picks the birth date of someone who is years old, less the given days, and goes on. */
    private static void bornYearsAgo(SurveysProfileActivity profile, int years, int daysShort) {
        profile.ageButton.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Example: years 18 and daysShort 1 give the date eighteen years ago plus one day, so the
        // person turns 18 tomorrow.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -years);
        date.add(Calendar.DAY_OF_MONTH, daysShort);
        // Calendar months count from zero, as updateDate's month does, so the value passes through
        // unchanged.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Simulates the OK button so the dialog delivers the date to the activity's listener.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        profile.nextButton.performClick();
    }

    private static String error(SurveysProfileActivity profile) {
        // Checking visibility first stops a hidden, stale message from passing.
        assertEquals(View.VISIBLE, profile.inputError.getVisibility());
        return profile.inputError.getText().toString();
    }

    /** Answers steps 1 to 7 with valid answers. */
    private static void answerUpToLastStep(SurveysProfileActivity profile) {
        enter(profile, "ann@example.com");
        // Option positions count from zero here and in every choose call.
        choose(profile, 1);
        enter(profile, "28001");
        bornYearsAgo(profile, 30, 0);
        choose(profile, 3);
        choose(profile, 0);
        choose(profile, 2);
        // Seven answers move the form from step 1 to step 8.
        assertEquals(8, profile.step);
    }

    @Test
    public void eightStepsRegisterTheAnswersAndOpenTheSurveyWall() throws Exception {
        SurveysProfileActivity profile = openProfile();
        answerUpToLastStep(profile);
        choose(profile, 1);
        waitFor(profile::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());

        // Answers are keyed by the sub id "demo" and stored as indexed answers[n] fields.
        Map<String, String> answers = host.registered.get("demo");
        assertEquals("ann@example.com", answers.get("answers[0]"));
        // The value sent comes from the option, not its position: position 1 on the gender step
        // registers "f".
        assertEquals("f", answers.get("answers[1]"));
        assertEquals("28001", answers.get("answers[2]"));
        // Only the time suffix is checked, because the date part moves with today's date.
        assertTrue(answers.get("answers[3]").endsWith("T23:00:00.000Z"));
        assertEquals("3", answers.get("answers[4]"));
        assertEquals("1", answers.get("answers[5]"));
        assertEquals("2", answers.get("answers[6]"));
        // Position 1 on the last step registers "2", not "1".
        assertEquals("2", answers.get("answers[7]"));

        // Returning RESULT_OK to the welcome screen makes it finish and start the survey wall.
        shadowOf(welcome).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertTrue(welcome.isFinishing());
        assertEquals(SurveysOfferWallActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEmailStepTakesTextWhenShownAndWhenComingBack() throws Exception {
        SurveysProfileActivity profile = openProfile();
        // The email input type is checked here on first display and again after going back,
        // because Back redraws the step.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, profile.input.getInputType());
        enter(profile, "ann@example.com");
        profile.backButton.performClick();
        assertEquals(1, profile.step);
        assertEquals("ann@example.com", profile.input.getText().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, profile.input.getInputType());
    }

    @Test
    public void eachBrokenRuleShowsItsMessageAndBackReturnsAStep() throws Exception {
        SurveysProfileActivity profile = openProfile();
        enter(profile, "");
        assertEquals("Enter your email", error(profile));
        enter(profile, "ann@example");
        assertEquals("Enter a valid email address", error(profile));
        enter(profile, "ann@example.com");
        // Next with no row chosen leaves the form on the gender step.
        profile.nextButton.performClick();
        assertEquals("Choose your gender", error(profile));
        choose(profile, 0);

        // The length bounds are 3 to 12: "12" has two characters and the next value has thirteen.
        enter(profile, "12");
        assertEquals("A postal code has 3 to 12 characters", error(profile));
        enter(profile, "1234567890123");
        assertEquals("A postal code has 3 to 12 characters", error(profile));
        // "ABCDE" has an allowed length but fails the postal-code pattern that start-up stored in
        // the SDK prefs.
        enter(profile, "ABCDE");
        assertEquals("This postal code is not known where you are", error(profile));
        enter(profile, "28001");

        // One day short of 18 is refused, and the form stays on step 4.
        bornYearsAgo(profile, 18, 1);
        assertEquals("You must be 18 or older", error(profile));
        assertEquals(4, profile.step);
        profile.backButton.performClick();
        assertEquals(3, profile.step);
        // Going back keeps the postal code already typed.
        assertEquals("28001", profile.input.getText().toString());
        enter(profile, "28001");
        // Turning 18 today is accepted, so the age limit is inclusive.
        bornYearsAgo(profile, 18, 0);
        assertEquals(5, profile.step);
        profile.nextButton.performClick();
        assertEquals("Choose your studies", error(profile));
    }

    @Test
    public void refusedRegistrationShowsTheErrorAndStays() throws Exception {
        SurveysProfileActivity profile = openProfile();
        answerUpToLastStep(profile);
        // The host data is shared by every test in the class, so the original apps array is saved
        // and restored in finally.
        JSONArray apps = host.data.getJSONArray("apps");
        // An empty apps array makes the host refuse the registration.
        host.data.put("apps", new JSONArray());
        try {
            choose(profile, 1);
            // The type check excludes the earlier date picker, which is a framework dialog and not
            // an AppCompat one.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        } finally {
            host.data.put("apps", apps);
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your profile could not be saved. Please try again.", message.getText().toString());
        // After the refusal the progress screen is hidden again and the activity stays open.
        assertEquals(View.GONE, profile.progressScreen.getVisibility());
        assertFalse(profile.isFinishing());
    }
}
