/*
 * Asks the current-employment question. It launches AnswersListActivity with the answer strings,
 * the question text and the current selection, then reads the picked position back in
 * onActivityResult. That position indexes the choices array and is stored as the profile's
 * currentEmploymentIndex, where -1 means unanswered. The same position labels the answer button
 * when the view is rebuilt. Continue and Previous report index to the listener.
 */
package app.survey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import obroro.sdk.request.ObroroClient;
import com.adscendmedia.sdk.ui.AnswersListActivity;
import com.velvobex.R;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class EmploymentFragment extends ProfileQuestionFragment {

    public Button continueButton;
    public Button employmentButton;

    public EmploymentFragment () {
        // Picks the fifth entry of the "questions_list" argument as this fragment's question text.
        listIndex = 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            choices = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.survey_profile_current_employment)));
            ArrayList<String> questions = getArguments().getStringArrayList("questions_list");
            // When arguments exist, "questions_list" must be present with at least five entries or
            // get throws.
            question = questions.get(listIndex);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.obroro_fragment_current_employment, container, false);
        TextView questionNo = v.findViewById(R.id.obroro_fragment_current_employment_questionno);
        questionNo.setText(String.format(questionFormat, index - 1));

        TextView questionText = v.findViewById(R.id.obroro_fragment_current_employment_question);
        questionText.setText(question);

        continueButton = v.findViewById(R.id.obroro_fragment_current_employment_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemChanged(index);
            }
        });
        Button previousButton = v.findViewById(R.id.obroro_fragment_current_employment_previousbtn);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemRemoved(index);
            }
        });

        employmentButton = v.findViewById(R.id.obroro_fragment_current_employment_answerbtn);
        employmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(
                        getContext(),
                        AnswersListActivity.class);

                // The answers go to the other activity as a separate ArrayList copy of choices.
                ArrayList<String> dataSource = new ArrayList<String>(choices);

                intent.putStringArrayListExtra("data_source", dataSource);
                intent.putExtra("question", question);
                intent.putExtra("selected_answer", ObroroClient.getProfile().currentEmploymentIndex);
                // Started from the fragment with request code 50, so the result comes back to this
                // fragment's onActivityResult, which checks for that same code.
                startActivityForResult(intent, 50);
            }
        });

        // Any position other than -1 is used directly as an index into choices to label the
        // button.
        if(ObroroClient.getProfile().currentEmploymentIndex != -1) {
            employmentButton.setText(choices.get(ObroroClient.getProfile().currentEmploymentIndex));
        } else {
            continueButton.setEnabled(false);
            employmentButton.setTextColor(ContextCompat.getColor(getContext(),R.color.light_text_color));
        }

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // check requestCode against our request code
        if (requestCode == 50) {

            // check result code
            if (resultCode == Activity.RESULT_OK) {
                // Expects data with a "selected_answer" int that is a valid position in choices.
                int selectedAnswer = data
                        .getExtras()
                        .getInt("selected_answer");
                employmentButton.setText(choices.get(selectedAnswer));
                ObroroClient.getProfile().currentEmploymentIndex = selectedAnswer;
                continueButton.setEnabled(true);
                employmentButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));

                Log.d(tag, "user made a choice: " + selectedAnswer);
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling leaves the stored answer, button text and Continue state unchanged.
                Log.d(tag, "User did not choose anything");
            }

        }
    }
}
