/*
 * Asks the profile question at position 1 of the "questions_list" argument, answered by choosing
 * one entry of survey_profile_highest_education in AnswersListActivity. The position of the choice
 * lives in the shared profile as highestEducationIndex, and -1 means unanswered. The list is
 * opened with request code 50, and onActivityResult saves the returned position, shows its label
 * and enables continue. Continue reports onItemChanged(index) to the listener and back reports
 * onItemRemoved(index).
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

import com.adscendmedia.sdk.ui.AnswersListActivity;
import com.velvobex.R;
import obroro.sdk.request.ObroroClient;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class HighestEducationFragment extends ProfileQuestionFragment {

    public Button continueButton, answerButton;

    public HighestEducationFragment() {
        super();
        // Assigned in the constructor because onCreate reads it to fetch the question text.
        listIndex = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            String[] answers = getResources().getStringArray(R.array.survey_profile_highest_education);
            choices = new ArrayList<String>(Arrays.asList(answers));
            // choices and question are filled only here, and onCreateView and the picker both read
            // them.
            question = getArguments().getStringArrayList("questions_list").get(listIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.obroro_fragment_highest_education, container, false);
        ((TextView)v.findViewById(R.id.obroro_fragment_highest_education_questionno)).setText(String.format(questionFormat, index-1));
        ((TextView)v.findViewById(R.id.obroro_fragment_highest_education_question)).setText(question);

        continueButton = v.findViewById(R.id.obroro_fragment_highest_education_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemChanged(index);
            }
        });

        Button prevBtn = v.findViewById(R.id.obroro_fragment_highest_education_previousbtn);
        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemRemoved(index);
            }
        });

        answerButton = v.findViewById(R.id.obroro_fragment_highest_education_answerbtn);
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AnswersListActivity.class);
                intent.putStringArrayListExtra("data_source", new ArrayList<String>(choices));
                intent.putExtra("question", question);
                // The list receives a copy of choices plus the stored highestEducationIndex, which
                // stays -1 until an answer exists.
                intent.putExtra("selected_answer", ObroroClient.getProfile().highestEducationIndex);
                // Request code 50 is the one that onActivityResult checks.
                startActivityForResult(intent, 50);
            }
        });

        // if an answer was already chosen earlier
        if (ObroroClient.getProfile().highestEducationIndex != -1)
            answerButton.setText(choices.get(ObroroClient.getProfile().highestEducationIndex));
        else {
            // With no stored answer, continue stays off and the answer text stays greyed until a
            // pick comes back.
            continueButton.setEnabled(false);
            answerButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
        }

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 50 && resultCode == Activity.RESULT_OK) {
            // The returned position picks the label directly, e.g. 0 shows the first entry of the
            // array and stores highestEducationIndex 0.
            int choice = data.getExtras().getInt("selected_answer");
            answerButton.setText(choices.get(choice));
            ObroroClient.getProfile().highestEducationIndex = choice;
            continueButton.setEnabled(true);
            answerButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            Log.d(tag, "user made a choice: " + choice);
        }
        else if (requestCode == 50 && resultCode == Activity.RESULT_CANCELED) {
            // On cancel, the profile and the buttons are left as they were.
            Log.d(tag, "User did not choose anything");
        }
    }
}
