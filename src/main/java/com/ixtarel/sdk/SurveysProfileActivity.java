/*
 * Runs a profile questionnaire of eight steps on one screen, swapping a free-text field, a date
 * button or a two-column grid of choices into place for each step. onCreate builds the choice
 * lists, binds the views, hands this activity to the click listeners and then shows step 1; the
 * listeners are expected to call back into showStep to move between steps. Answers live in the
 * answers array and birthDate, which showStep reads to refill a field when its step is shown
 * again. Each step also moves a marker and stretches a progress line, through animateProgress, to
 * a fixed fraction of the screen width.
 */
package com.ixtarel.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.R;

import java.text.DateFormat;
import java.util.Date;

import app.survey2.AnswerAdapter;
import app.survey2.AnswerItem;
import app.ixtarel.ui.BirthDateClickListener;
import app.ixtarel.ui.ProfileBackClickListener;
import app.ixtarel.ui.ProfileSubmitClickListener;
import app.ixtarel.ui.IxtarelSdk;

import util.EnumOrdinals;

public class SurveysProfileActivity extends AppCompatActivity {

    /**
     * Sentinel for "no step shown yet"; showStep checks step against it to leave out the reverse
     * animation on the first call, when step is still 0.
     */
    public static final int DEFAULT_STEP = 0;

    /**
     * Choice lists for the grid steps, filled once in onCreate; each item pairs a localized label
     * and icon with the short code string given as its third argument.
     */
    public AnswerItem[] genderOptions;
    public AnswerItem[] employmentOptions;
    public AnswerItem[] educationOptions;
    public AnswerItem[] childrenOptions;
    public AnswerItem[] maritalOptions;

    // 1-based index of the question shown; DEFAULT_STEP before the first one is shown
    public int step;

    // profiling attributes
    public Date birthDate;
    /**
     * Eight text slots; showStep reads them through EnumOrdinals.ordinal(step) to refill the text
     * field on steps 1 and 3.
     */
    public String[] answers = new String[8];

    public TextView questionTitle;
    public EditText input;
    public View ageButton;
    public TextView inputError;
    public RecyclerView optionList;
    public TextView nextButton;
    public TextView backButton;
    public View progressStepMarker;
    public ImageView progressIndicator;
    public TextView progressIndicatorText;
    public View progressLine;
    public ImageView progressFlag;
    public View progressScreen;
    public ProgressBar progressBar;

    /**
     * Replaced with a fresh adapter on every showOptions call, so it always holds the list of the
     * grid step shown last.
     */
    public AnswerAdapter optionAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.surveys_profile_activity);

        // getSupportActionBar() can return null, for example under a theme without an action bar;
        // the catch absorbs the resulting exception so the screen still opens.
        try {
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }

        // Gender codes are letters, while the other lists use number strings: employment and
        // marital status start at "1", education and children at "0", and the last children choice
        // ("more than five") is "6".
        genderOptions = new AnswerItem[]{
                new AnswerItem(getResources().getString(R.string.male), R.drawable.ic_male, "m"),
                new AnswerItem(getResources().getString(R.string.female), R.drawable.ic_female, "f"), };
        educationOptions = new AnswerItem[] {
                new AnswerItem(getResources().getString(R.string.no_studies), R.drawable.ic_nostudies, "0"),
                new AnswerItem(getResources().getString(R.string.obligatory_education), R.drawable.ic_school, "1"),
                new AnswerItem(getResources().getString(R.string.seconday_education), R.drawable.ic_student, "2"),
                new AnswerItem(getResources().getString(R.string.universitary_education), R.drawable.ic_university, "3"), };
        employmentOptions = new AnswerItem[]{
                new AnswerItem(getResources().getString(R.string.student), R.drawable.ic_nostudies, "1"),
                new AnswerItem(getResources().getString(R.string.full_time_worker), R.drawable.ic_school, "2"),
                new AnswerItem(getResources().getString(R.string.part_time_worker), R.drawable.ic_student, "3"),
                new AnswerItem(getResources().getString(R.string.self_employed), R.drawable.ic_university, "4"),
                new AnswerItem(getResources().getString(R.string.military_service), R.drawable.ic_nostudies, "5"),
                new AnswerItem(getResources().getString(R.string.maternity_paternity), R.drawable.ic_school, "6"),
                new AnswerItem(getResources().getString(R.string.retired), R.drawable.ic_student, "7"),
                new AnswerItem(getResources().getString(R.string.unemployed), R.drawable.ic_university, "8"),
                new AnswerItem(getResources().getString(R.string.housewife), R.drawable.ic_nostudies, "9"),
                new AnswerItem(getResources().getString(R.string.work_leave), R.drawable.ic_school, "10"), };
        childrenOptions = new AnswerItem[] {
                new AnswerItem(getResources().getString(R.string.zero), R.drawable.ic_nochildren, "0"),
                new AnswerItem(getResources().getString(R.string.one), R.drawable.ic_onechild, "1"),
                new AnswerItem(getResources().getString(R.string.two), R.drawable.ic_twochildren, "2"),
                new AnswerItem(getResources().getString(R.string.three), R.drawable.ic_threechildren, "3"),
                new AnswerItem(getResources().getString(R.string.four), R.drawable.ic_fourchildren, "4"),
                new AnswerItem(getResources().getString(R.string.five), R.drawable.ic_fivechildren, "5"),
                new AnswerItem(getResources().getString(R.string.more_than_five), R.drawable.ic_manychildren, "6"), };
        maritalOptions = new AnswerItem[] {
                new AnswerItem(getResources().getString(R.string.single), R.drawable.ic_single, "1"),
                new AnswerItem(getResources().getString(R.string.partner), R.drawable.ic_livingpartner, "2"),
                new AnswerItem(getResources().getString(R.string.married), R.drawable.ic_married, "3"),
                new AnswerItem(getResources().getString(R.string.separated), R.drawable.ic_separated, "4"),
                new AnswerItem(getResources().getString(R.string.divorced), R.drawable.ic_divorced, "5"),
                new AnswerItem(getResources().getString(R.string.widower), R.drawable.ic_widowed, "6"), };

        questionTitle = findViewById(R.id.profile_question_title);
        input = findViewById(R.id.profile_input);
        ageButton = findViewById(R.id.profile_age_button);
        optionList = findViewById(R.id.profile_recycler_view);
        inputError = findViewById(R.id.profile_input_error);
        nextButton = findViewById(R.id.next_button);
        backButton = findViewById(R.id.back_button);
        progressStepMarker = findViewById(R.id.progress_step_marker);
        progressIndicator = findViewById(R.id.progress_indicator);
        progressIndicatorText = findViewById(R.id.progress_indicator_text);
        progressFlag = findViewById(R.id.progress_flag);
        progressLine = findViewById(R.id.progress_line);
        progressScreen = findViewById(R.id.progress_screen);
        progressBar = findViewById(R.id.progress_bar);

        // loading start animation
        Animation lineAnimation = AnimationUtils
                .loadAnimation(SurveysProfileActivity.this, R.anim.scale_to_0);
        // Starts the line with the scale_to_0 animation, because step 1 below plays no progress
        // animation of its own on the first call.
        progressLine.startAnimation(lineAnimation);

        // Each listener gets this activity, so it can read the public fields and call showStep.
        nextButton.setOnClickListener(new ProfileSubmitClickListener(this));
        backButton.setOnClickListener(new ProfileBackClickListener(this));
        ageButton.setOnClickListener(new BirthDateClickListener(this));

        // All tints share one try, so the first failure skips every later tint; for example, if
        // the input background is not a GradientDrawable, the cast throws and the line and spinner
        // keep their default colors.
        try {
            DrawableCompat.setTint(findViewById(R.id.profile_toolbar).getBackground(), IxtarelSdk.getInstance().primaryColor);
            DrawableCompat.setTint(progressIndicator.getDrawable(), IxtarelSdk.getInstance().primaryColor);
            ((GradientDrawable) input.getBackground()).setStroke(1, IxtarelSdk.getInstance().primaryColor);
            DrawableCompat.setTint(progressLine.getBackground(), IxtarelSdk.getInstance().primaryColor);
            DrawableCompat.setTint(progressBar.getIndeterminateDrawable(), IxtarelSdk.getInstance().primaryColor);
        } catch (Exception ignored) {}

        // step is still DEFAULT_STEP here, so showStep computes animate as false for this first
        // call.
        showStep(SurveysProfileActivity.DEFAULT_STEP + 1);

    }

    /**
     * Expects targetStep between 1 and 8: the title array is indexed with step - 1, and the switch
     * covers cases 0 to 7 only.
     */
    public final void showStep(int targetStep) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the field is reset or hidden below, so it does not stay
        // open over a grid step.
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

        boolean animate = false;
        // On the first call no reverse animation is played; afterwards animate is set only when
        // targetStep - 1 is below the value EnumOrdinals.ordinal gives for the step being left.
        if (step == SurveysProfileActivity.DEFAULT_STEP) {
            animate = false;
        } else {
            if ((targetStep - 1) < EnumOrdinals.ordinal(step)) {
                animate = true;
            }
        }

        // Updated before the widgets are changed, because every lookup below, titles, countdown
        // and saved answers, is indexed from the new step.
        step = targetStep;

        questionTitle.setText(getResources().getStringArray(R.array.surveys_profile_question_titles)[step - 1]);
        // Every widget is first put back into a neutral state, so each case only has to make
        // visible what its step needs.
        input.setText("");
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setVisibility(View.GONE);
        inputError.setVisibility(View.INVISIBLE);
        ageButton.setVisibility(View.GONE);
        optionList.setVisibility(View.GONE);
        nextButton.setText(R.string.next);

        // Only steps 1 to 7 set a countdown label; step 8 hides the indicator instead.
        if ((step - 1) < 7) {
            progressIndicatorText.setText(getResources().getStringArray(R.array.surveys_profile_question_countdown)[step - 1]);
        }
        progressIndicator.setVisibility(View.VISIBLE);
        progressIndicatorText.setVisibility(View.VISIBLE);
        // The flag is reset to the neutral color on each step, and only step 8 tints it with the
        // primary color.
        DrawableCompat.setTint(progressFlag.getDrawable(),
                getResources().getColor(R.color.survey_progress_bar_color));

        // adjust based on step
        switch (step - 1) {
            // The first step plays a progress animation only when animate is set (0.2 back to 0);
            // on the opening call the line is left to the animation started in onCreate.
            case 0:
                if (!TextUtils.isEmpty(answers[EnumOrdinals.ordinal(step)])) {
                    input.setText(answers[EnumOrdinals.ordinal(step)]);
                }
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                input.setVisibility(View.VISIBLE);
                if (animate) {
                    animateProgress(0.2f, 0f);
                }
                break;
            // In each middle case animate picks the start point: with it the line starts from
            // where the next case ends, for example 0.3 to 0.2 here, and without it from where the
            // previous case ends, 0 to 0.2.
            case 1:
                showOptions(genderOptions);
                if (animate) {
                    animateProgress(0.3f, 0.2f);
                } else {
                    animateProgress(0f, 0.2f);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(answers[EnumOrdinals.ordinal(step)])) {
                    input.setText(answers[EnumOrdinals.ordinal(step)]);
                }
                input.setVisibility(View.VISIBLE);
                if (animate) {
                    animateProgress(0.4f, 0.3f);
                } else {
                    animateProgress(0.2f, 0.3f);
                }
                break;
            case 3:
                // A chosen date is shown in the device's default date format; the field and the
                // button are visible together, and the button's listener handles picking the date.
                if (birthDate != null) {
                    DateFormat dateFormat = DateFormat.getDateInstance();
                    input.setText(dateFormat.format(birthDate));
                }
                input.setVisibility(View.VISIBLE);
                ageButton.setVisibility(View.VISIBLE);
                if (animate) {
                    animateProgress(0.6f, 0.4f);
                } else {
                    animateProgress(0.3f, 0.4f);
                }
                break;
            case 4:
                showOptions(educationOptions);
                if (animate) {
                    animateProgress(0.7f, 0.6f);
                } else {
                    animateProgress(0.4f, 0.6f);
                }
                break;
            case 5:
                showOptions(employmentOptions);
                if (animate) {
                    animateProgress(0.8f, 0.7f);
                } else {
                    animateProgress(0.6f, 0.7f);
                }
                break;
            case 6:
                showOptions(childrenOptions);
                if (animate) {
                    animateProgress(1f, 0.8f);
                } else {
                    animateProgress(0.7f, 0.8f);
                }
                break;
            // The last step hides the countdown, tints the flag with the primary color, shows the
            // finish label and always animates from 0.8 to full width, whatever animate is.
            case 7:
                progressIndicator.setVisibility(View.GONE);
                progressIndicatorText.setVisibility(View.GONE);
                DrawableCompat.setTint(progressFlag.getDrawable(), IxtarelSdk.getInstance().primaryColor);
                nextButton.setText(R.string.finish);
                showOptions(maritalOptions);
                animateProgress(0.8f, 1f);
                break;
        }
    }

    /**
     * Moves the step marker and stretches the progress line together over one second, taking both
     * values as fractions of the screen width from 0 to 1.
     */
    public final void animateProgress(float fromProgress, float toProgress) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The marker is pulled back by 50 dp converted to pixels; for a 1080-pixel-wide screen at
        // 480 dpi the offset is 50 × 3 = 150 px, so 0.3 gives 324 − 150 = 174 px.
        float fromX = (metrics.widthPixels * fromProgress) - (50 * (getResources().getDisplayMetrics().densityDpi / 160f));
        float toX = (metrics.widthPixels * toProgress) - (50 * (getResources().getDisplayMetrics().densityDpi / 160f));
        // A fraction of 0 is pinned to x = 0 instead of going negative (−150 px in the example),
        // so the marker never starts or ends left of the edge.
        if (toProgress == 0f) {
            toX = 0f;
        }
        if (fromProgress == 0f) {
            fromX = 0f;
        }
        // The y offsets are both 1, so the marker moves only sideways; setFillAfter keeps it at
        // the end point, which the next call's from value has to match to avoid a jump.
        Animation markerAnimation = new TranslateAnimation(fromX, toX,
                1f, 1f);
        markerAnimation.setDuration(1000);
        markerAnimation.setFillAfter(true);
        progressStepMarker.startAnimation(markerAnimation);
        // Scales width only, from the default pivot at the left edge, so the line grows or shrinks
        // from the left.
        Animation lineAnimation = new ScaleAnimation(fromProgress, toProgress, 1f, 1f);
        lineAnimation.setDuration(1000);
        lineAnimation.setFillAfter(true);
        progressLine.startAnimation(lineAnimation);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Called each time the screen returns to the foreground, not only at creation.
        IxtarelSdk.getInstance().buildRequestParams();
    }

    /**
     * Builds a new adapter and two-column grid on every call, then replays the fall-down layout
     * animation so the choices animate in each time a grid step is shown.
     */
    public final void showOptions(AnswerItem[] answerItems) {

        // setup options grid
        optionAdapter = new AnswerAdapter(this, answerItems);
        optionList.setLayoutManager(new GridLayoutManager(SurveysProfileActivity.this, 2));
        optionList.setAdapter(optionAdapter);
        optionList.setVisibility(View.VISIBLE);

        // Load layout animation
        final Context context = optionList.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_fall_down_animation);
        optionList.setLayoutAnimation(controller);
        // The layout animation is set after the adapter is attached; notifying the adapter and
        // scheduling the animation makes the items rebind and run it on the next layout pass.
        optionList.getAdapter().notifyDataSetChanged();
        optionList.scheduleLayoutAnimation();

    }

}
