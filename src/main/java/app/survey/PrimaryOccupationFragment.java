/*
 * Profile survey step for the primary occupation question, with answers from the
 * survey_primary_occupation string array and the question from entry 5 of questions_list. The
 * answer button opens AnswersListActivity with the choices and the current occupationIndex; a
 * result under request code 50 stores the picked position on the shared profile, shows it on the
 * button and enables continue. Continue and previous pass this step's index to the listener's
 * onItemChanged and onItemRemoved.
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
import androidx.core.content.ContextCompat;

import com.adscendmedia.sdk.ui.AnswersListActivity;
import com.velvobex.R;

import java.util.ArrayList;
import java.util.Arrays;

public class PrimaryOccupationFragment extends ProfileQuestionFragment {
    public Button answerButton;
    public Button continueButton;

    public PrimaryOccupationFragment() {
        // 5 selects the sixth entry of questions_list.
        this.listIndex = 5;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // index, choices and question are set only when arguments exist.
        if (getArguments() != null) {
            this.index = getArguments().getInt("index");
            this.choices = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.survey_primary_occupation)));
            this.question = getArguments().getStringArrayList("questions_list").get(this.listIndex);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The question number shown is index minus one, so index 7 displays 6.
        View view = layoutInflater.inflate(R.layout.obroro_fragment_primary_occupation, viewGroup, false);
        ((TextView) view.findViewById(R.id.obroro_fragment_primary_occupation_questionno)).setText(String.format(this.questionFormat, this.index - 1));
        ((TextView) view.findViewById(R.id.obroro_fragment_primary_occupation_question)).setText(this.question);
        this.continueButton = view.findViewById(R.id.obroro_fragment_primary_occupation_continuebtn);
        this.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listener.onItemChanged(index);
            }
        });
        ((Button) view.findViewById(R.id.obroro_fragment_primary_occupation_previousbtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listener.onItemRemoved(index);
            }
        });
        this.answerButton = view.findViewById(R.id.obroro_fragment_primary_occupation_answerbtn);
        this.answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(getContext(), AnswersListActivity.class);
                intent.putStringArrayListExtra("data_source", new ArrayList<>(choices));
                intent.putExtra("question", question);
                // -1 is sent when no occupation is stored yet; request code 50 ties the reply to
                // onActivityResult.
                intent.putExtra("selected_answer", ObroroClient.getProfile().occupationIndex);
                startActivityForResult(intent, 50);
            }
        });
        // With a stored occupationIndex the button shows that choice; at -1 the button keeps its
        // layout text and colour, and continue keeps its layout state.
        if (ObroroClient.getProfile().occupationIndex != -1) {
            this.answerButton.setText(this.choices.get(ObroroClient.getProfile().occupationIndex));
        }
        return view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 50 && resultCode == Activity.RESULT_OK) {
            // The returned position both picks the label from choices and is saved as
            // occupationIndex, so it has to lie inside the choices list.
            int selected = intent.getExtras().getInt("selected_answer");
            this.answerButton.setText(this.choices.get(selected));
            ObroroClient.getProfile().occupationIndex = selected;
            this.continueButton.setEnabled(true);
            this.answerButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            Log.d(this.tag, "user made a choice: " + selected);
        } else if (requestCode == 50 && resultCode == Activity.RESULT_CANCELED) {
            Log.d(this.tag, "User did not choose anything");
        }
    }
}
