/*
 * Shows the profile question at position 9 of the "questions_list" argument, answered by picking
 * one entry of survey_profile_ethnic_answers in AnswersListActivity. The chosen position is stored
 * in the shared profile as ethnicIndex, where -1 means no answer yet. The picker is opened with
 * request code 50, and onActivityResult saves the returned position, shows its label and enables
 * continue. Continue reports onItemChanged(index) to the listener and back reports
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

public class EthnicBackgroundFragment extends ProfileQuestionFragment {

    public Button answerButton;
    public Button continueButton;

    public EthnicBackgroundFragment() {
        super();
        // Set in the constructor so it is already in place when onCreate uses it to pick this
        // fragment's question text.
        listIndex = 9;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            // choices and question are filled only here, and both onCreateView and the picker read
            // them.
            String[] answers = getResources().getStringArray(R.array.survey_profile_ethnic_answers);
            choices = new ArrayList<String>(Arrays.asList(answers));
            question = getArguments().getStringArrayList("questions_list").get(listIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.obroro_fragment_ethnic_background, container, false);
        ((TextView)v.findViewById(R.id.obroro_fragment_ethnic_background_questionno)).setText(String.format(questionFormat, index-1));
        ((TextView)v.findViewById(R.id.obroro_fragment_ethnic_background_question)).setText(question);

        continueButton = v.findViewById(R.id.obroro_fragment_ethnic_background_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemChanged(index);
            }
        });

        Button prevBtn = v.findViewById(R.id.obroro_fragment_ethnic_background_previousbtn);
        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemRemoved(index);
            }
        });

        answerButton = v.findViewById(R.id.obroro_fragment_ethnic_background_answerbtn);
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AnswersListActivity.class);
                // A copy of choices is sent together with the current ethnicIndex, which is -1
                // when nothing has been chosen yet.
                intent.putStringArrayListExtra("data_source", new ArrayList<String>(choices));
                intent.putExtra("question", question);
                intent.putExtra("selected_answer", ObroroClient.getProfile().ethnicIndex);
                // Request code 50 must match the code that onActivityResult checks.
                startActivityForResult(intent, 50);
            }
        });

        // if an answer was already chosen earlier
        if (ObroroClient.getProfile().ethnicIndex != -1)
            answerButton.setText(choices.get(ObroroClient.getProfile().ethnicIndex));
        else {
            // A disabled continue and greyed answer text mark a question with no stored answer,
            // and onActivityResult undoes both.
            continueButton.setEnabled(false);
            answerButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
        }

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 50 && resultCode == Activity.RESULT_OK) {
            // The returned position indexes choices directly, e.g. 2 shows the third entry of the
            // array and is saved as ethnicIndex 2.
            int choice = data.getExtras().getInt("selected_answer");
            answerButton.setText(choices.get(choice));
            ObroroClient.getProfile().ethnicIndex = choice;
            continueButton.setEnabled(true);
            answerButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            Log.d(tag, "user made a choice: " + choice);
        }
        else if (requestCode == 50 && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled pick changes nothing, so an earlier answer and the button states stay as
            // they were.
            Log.d(tag, "User did not choose anything");
        }
    }
}
