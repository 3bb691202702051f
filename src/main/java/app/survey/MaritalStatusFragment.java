/*
 * Shows the profile question at position 0 of the "questions_list" argument as a radio group whose
 * buttons are labelled, in child order, from survey_profile_marital_answers. The child position of
 * the checked button is stored in the shared profile as maritalAnswerIndex. Continue starts
 * disabled and is enabled once a stored answer is restored or a button is clicked. Continue
 * reports onItemChanged(index) to the listener and back reports onItemRemoved(index).
 */
package app.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velvobex.R;
import obroro.sdk.request.ObroroClient;

import java.util.ArrayList;
import java.util.Arrays;

public class MaritalStatusFragment extends ProfileQuestionFragment {

    public Button continueButton;

    public MaritalStatusFragment() {
        super();
        // Set in the constructor so onCreate can use it to select this fragment's question.
        listIndex = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            String[] answers = getResources().getStringArray(R.array.survey_profile_marital_answers);
            choices = new ArrayList<String>(Arrays.asList(answers));
            question = getArguments().getStringArrayList("questions_list").get(listIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.obroro_fragment_what_relationship, container, false);
        ((TextView)v.findViewById(R.id.obroro_fragment_what_relationship_questionno)).setText(String.format(questionFormat, index-1));

        continueButton = v.findViewById(R.id.obroro_fragment_what_relationship_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemChanged(index);
            }
        });

        Button prevBtn = v.findViewById(R.id.obroro_fragment_what_relationship_previousbtn);
        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemRemoved(index);
            }
        });

        final TextView questionTextView = v.findViewById(R.id.obroro_fragment_what_relationship_question);
        questionTextView.setText(question);

        final RadioGroup radioGroup = v.findViewById(R.id.obroro_fragment_what_relationship_radiogroup);

        View.OnClickListener radioListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                RadioButton rb = (RadioButton)v;
                if (rb.isChecked())
                    ObroroClient.getProfile().maritalAnswerIndex = radioGroup.indexOfChild(rb);

                // Enabled after any click, because a clicked radio button stays checked.
                continueButton.setEnabled(true);
            }
        };

        // Disabled before the loop, so it stays off unless a stored answer matches a child.
        continueButton.setEnabled(false);

        for(int i=0; i<radioGroup.getChildCount(); i++) {
            final RadioButton rb = (RadioButton)radioGroup.getChildAt(i);
            // Every child is cast to RadioButton and labelled with choices.get(i), so choices
            // needs at least as many entries as the group has children.
            rb.setText(choices.get(i));
            rb.setOnClickListener(radioListener);
            // A stored value that matches no child position leaves every button unchecked and
            // continue disabled.
            if (ObroroClient.getProfile().maritalAnswerIndex == i) {
                rb.setChecked(true);
                continueButton.setEnabled(true);
            }
        }

        return v;
    }
}
