/*
 * Profile survey step for the pre-tax income question, with answers from the
 * survey_profile_pretax_income string array and the question from entry 2 of the questions_list
 * argument. The answer button opens AnswersListActivity with the choices and the current
 * selection; its result under request code 50 is stored as preTaxIndex on the shared profile and
 * shown on the button. Continue and previous hand this step's index to the listener, and continue
 * stays disabled until an answer exists.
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

public class PreTaxIncomeFragment extends ProfileQuestionFragment {
    public Button answerButton;
    public Button continueButton;

    public PreTaxIncomeFragment() {
        // Position of this step's text in questions_list: 2 picks the third entry.
        this.listIndex = 2;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // index, choices and question are read only when arguments exist.
        if (getArguments() != null) {
            this.index = getArguments().getInt("index");
            this.choices = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.survey_profile_pretax_income)));
            this.question = getArguments().getStringArrayList("questions_list").get(this.listIndex);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The number shown is index minus one, so an index of 4 fills questionFormat with 3.
        View view = layoutInflater.inflate(R.layout.obroro_fragment_pretax_income, viewGroup, false);
        ((TextView) view.findViewById(R.id.obroro_fragment_pretax_income_questionno)).setText(String.format(this.questionFormat, this.index - 1));
        ((TextView) view.findViewById(R.id.obroro_fragment_pretax_income_question)).setText(this.question);
        this.continueButton = view.findViewById(R.id.obroro_fragment_pretax_income_continuebtn);
        this.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Passes this step's index to the listener's onItemChanged; the previous button
                // below passes the same index to onItemRemoved.
                listener.onItemChanged(index);
            }
        });
        ((Button) view.findViewById(R.id.obroro_fragment_pretax_income_previousbtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listener.onItemRemoved(index);
            }
        });
        this.answerButton = view.findViewById(R.id.obroro_fragment_pretax_income_answerbtn);
        this.answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(getContext(), AnswersListActivity.class);
                intent.putStringArrayListExtra("data_source", new ArrayList<>(choices));
                intent.putExtra("question", question);
                // Sends the stored selection, -1 when none, so the list can mark it; request code
                // 50 is matched again in onActivityResult.
                intent.putExtra("selected_answer", ObroroClient.getProfile().preTaxIndex);
                startActivityForResult(intent, 50);
            }
        });
        // -1 means no answer yet, so continue is disabled and the button text greyed; otherwise
        // the button shows the stored choice, e.g. preTaxIndex 3 shows the fourth string.
        if (ObroroClient.getProfile().preTaxIndex != -1) {
            this.answerButton.setText(this.choices.get(ObroroClient.getProfile().preTaxIndex));
        } else {
            this.continueButton.setEnabled(false);
            this.answerButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
        }
        return view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 50 && resultCode == Activity.RESULT_OK) {
            // The chosen position indexes choices and becomes the profile's preTaxIndex, which
            // enables continue and restores black text.
            int selected = intent.getExtras().getInt("selected_answer");
            this.answerButton.setText(this.choices.get(selected));
            ObroroClient.getProfile().preTaxIndex = selected;
            this.continueButton.setEnabled(true);
            this.answerButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            Log.d(this.tag, "user made a choice: " + selected);
        } else if (requestCode == 50 && resultCode == Activity.RESULT_CANCELED) {
            Log.d(this.tag, "User did not choose anything");
        }
    }
}
