/*
 * Asks the multiple-choice question at position 8 of the questions list and, unless the last
 * answer is chosen, a date, keeping both in the shared ObroroClient profile as childrenAnswerIndex
 * and childDob. The answer button opens AnswersListActivity with request code 50, and
 * onActivityResult stores the picked index, clears the date and shows or hides the date views. The
 * date button opens a DatePickerDialog seeded from calendar, and its listener passes the pick to
 * setDate. onCreateView rebuilds the screen from the profile, and continue becomes enabled once a
 * date is set or the last answer is chosen.
 */
package app.survey;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import obroro.sdk.request.ObroroClient;
import com.adscendmedia.sdk.ui.AnswersListActivity;
import com.velvobex.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SurveyChildrenFragment extends ProfileQuestionFragment {

    /**
     * These views are kept as fields because setDate and onActivityResult change them after
     * onCreateView returns.
     */
    public TextView dobView;
    public Button dobButton;
    public View dobUnderline;
    public Button answerButton;
    public Button continueButton;

    /**
     * Holds the date that is shown and picked. It starts at the time the fragment was built and is
     * overwritten by each setDate, so the picker reopens at the last chosen date.
     */
    public Calendar calendar;

    public SurveyChildrenFragment() {
        calendar = Calendar.getInstance();
        // Get right question from questions list
        listIndex = 8;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            index = this.getArguments().getInt("index");
            // Answer labels come from a string array resource, and listIndex picks this fragment's
            // question text from the questions_list argument; without arguments both keep their
            // inherited values.
            choices = new ArrayList<>(Arrays.asList(this.getResources().getStringArray(R.array.survey_profile_children_answers)));
            question = this.getArguments().getStringArrayList("questions_list").get(listIndex);
        }
    }

    /**
     * Created as a field initializer, so it exists before any view is built; it only forwards the
     * picked fields to setDate.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            setDate(year, month, dayOfMonth);
        }
    };
    /**
     * Expects a zero-based month, as Calendar and DatePicker use it. Writes the three fields into
     * calendar, shows them on the date button, saves the resulting Date in the profile, enables
     * continue and turns the button text black. The saved Date keeps whatever time of day calendar
     * already held. It needs the views from onCreateView and an attached fragment, because it uses
     * dobButton, continueButton and getContext().
     */
    public void setDate(int year, int month, int dayOfMonth) {
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        dobButton.setText(dateFormat.format(calendar.getTime()));
        ObroroClient.getProfile().childDob = calendar.getTime();
        continueButton.setEnabled(true);
        dobButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.obroro_fragment_how_children, container, false);
        // Question number
        TextView tv_questionno = view.findViewById(R.id.obroro_fragment_how_children_questionno);
        // The shown question number is index minus one.
        tv_questionno.setText(String.format(questionFormat, (index-1)));

        // Question Text
        TextView tv_question = view.findViewById(R.id.obroro_fragment_how_children_question);
        tv_question.setText(question);
        dobView = view.findViewById(R.id.obroro_fragment_how_children_dob);
        dobButton = view.findViewById(R.id.obroro_fragment_how_children_dob_btn);
        dobUnderline = view.findViewById(R.id.obroro_fragment_how_children_dob_underline);
        continueButton = view.findViewById(R.id.obroro_fragment_how_children_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemChanged(index);
            }
        });
        Button previousButton = view.findViewById(R.id.obroro_fragment_how_children_previousbtn);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemRemoved(index);
            }
        });

        answerButton = view.findViewById(R.id.obroro_fragment_how_children_answerbtn);
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a copy of choices, the question and the saved answer index (-1 meaning
                // none) so the list can mark the current selection; the pick comes back to
                // onActivityResult under request code 50.
                Intent i = new Intent(getContext(), AnswersListActivity.class);
                i.putStringArrayListExtra("data_source", new ArrayList<>(choices));
                i.putExtra("question", question);
                i.putExtra("selected_answer", ObroroClient.getProfile().childrenAnswerIndex);
                startActivityForResult(i, 50);
            }
        });

        dobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at calendar's current year, month and day.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.ADDialogTheme, dateSetListener, calendar.get(Calendar.YEAR)
                        , calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });


        // Any value other than -1 is used directly as a position in choices.
        if (ObroroClient.getProfile().childrenAnswerIndex != -1) {
            answerButton.setText(choices.get(ObroroClient.getProfile().childrenAnswerIndex));
            // The last answer needs no date of birth.
            if (ObroroClient.getProfile().childrenAnswerIndex == choices.size()-1) {
                dobButton.setVisibility(View.GONE);
                dobView.setVisibility(View.GONE);
                dobUnderline.setVisibility(View.GONE);
            }
            else {
                dobButton.setVisibility(View.VISIBLE);
                dobView.setVisibility(View.VISIBLE);
                dobUnderline.setVisibility(View.VISIBLE);
            }
        }
        else {// No answer is selected yet
            // Light text on both buttons marks them as not yet filled in; the date block below
            // decides continue's final state.
            continueButton.setEnabled(false);
            answerButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
            dobButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
        }
        // Runs after the answer block and overrides its continue state: a saved date always
        // enables continue, and without one continue is enabled only for the last answer, which
        // needs no date.
        if (ObroroClient.getProfile().childDob != null) {
            continueButton.setEnabled(true);
            Date date = ObroroClient.getProfile().childDob;
            // The fields are read back out of calendar and passed to setDate so the display and
            // enabling steps are reused; setDate also writes the same date back to the profile.
            calendar.setTime(date);
            setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        else {
            continueButton.setEnabled(false);
            dobButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
            if (ObroroClient.getProfile().childrenAnswerIndex == choices.size()-1)
                continueButton.setEnabled(true);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 50 matches the one used to start the answer list; other codes are ignored.
        if (requestCode == 50 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The returned position is used directly in choices, so the list must return a
            // position within the data_source it was sent.
            int answerIndex = bundle.getInt("selected_answer");
            answerButton.setText(choices.get(answerIndex));
            ObroroClient.getProfile().childrenAnswerIndex = answerIndex;
            answerButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            // Clear out the dob until user picks a new date.
            ObroroClient.getProfile().childDob = null;
            // The placeholder text and light colour show that the date is empty again.
            dobButton.setText(getResources().getString(R.string.date_completed));
            dobButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
            // With four choices, answerIndex 3 is the last one, so continue is enabled at once and
            // the date views are hidden; any other index disables continue until setDate runs.
            if (answerIndex == choices.size()-1) {
                continueButton.setEnabled(true);
                dobButton.setVisibility(View.GONE);
                dobUnderline.setVisibility(View.GONE);
                dobView.setVisibility(View.GONE);
            }
            else {
                continueButton.setEnabled(false);
                dobButton.setVisibility(View.VISIBLE);
                dobUnderline.setVisibility(View.VISIBLE);
                dobView.setVisibility(View.VISIBLE);
            }
            Log.d(tag, "user made a choice: " + answerIndex);

        } else if (requestCode == 50 && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled pick leaves the saved answer, the date and all views unchanged.
            Log.d(tag, "User did not choose anything");
        }
    }
}
