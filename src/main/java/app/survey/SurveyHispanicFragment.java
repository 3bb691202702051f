/*
 * Shows the question at position 6 of the questions list, with one radio button per answer label.
 * Labels are assigned by position, and a click on a checked button saves that position as
 * hispanicIndex and enables continue. Continue starts disabled and is enabled again if the saved
 * index matches a button, which is then checked. The continue and previous buttons both report
 * this fragment's index to the inherited listener.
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

import androidx.annotation.Nullable;

import obroro.sdk.request.ObroroClient;
import com.velvobex.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Profile question about Hispanic descent; the chosen radio index is kept in the shared
 * ObroroClient instance, so it survives this fragment being recreated.
 */
public class SurveyHispanicFragment extends ProfileQuestionFragment {

    public Button continueButton;

    public SurveyHispanicFragment() {
        // listIndex is set before onCreate, which uses it to pick the question text.
        listIndex = 6;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            index = this.getArguments().getInt("index");
            // Answer labels come from a string array resource; without arguments, choices and
            // question keep their inherited values.
            choices = new ArrayList<>(Arrays.asList(this.getResources().getStringArray(R.array.survey_profile_hispanic_answers)));
            question = this.getArguments().getStringArrayList("questions_list").get(listIndex);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.obroro_fragment_hispanic_descent, container, false);
        // Question number
        TextView tv_questionno = view.findViewById(R.id.obroro_fragment_hispanic_descent_questionno);
        // The shown question number is index minus one.
        tv_questionno.setText(String.format(questionFormat, (index-1)));

        // Question Text
        TextView tv_question = view.findViewById(R.id.obroro_fragment_hispanic_descent_question);
        tv_question.setText(question);
        continueButton = view.findViewById(R.id.obroro_fragment_hispanic_descent_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemChanged(index);
            }
        });
        Button previousButton = view.findViewById(R.id.obroro_fragment_hispanic_descent_previousbtn);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemRemoved(index);
            }
        });
        RadioGroup options = view.findViewById(R.id.obroro_fragment_hispanic_descent_radiogroup);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton rb = (RadioButton)v;
                if (rb.isChecked()) {
                    // Position within the radio group, which is also the position in choices.
                    ObroroClient.getProfile().hispanicIndex = options.indexOfChild(rb);
                    continueButton.setEnabled(true);
                }
            }
        };
        // By default disable continue button
        // as user hasn't selected anyt answer yet.
        continueButton.setEnabled(false);
        // options
        for(int i = 0; i < options.getChildCount(); ++i) {
            // Every child of the group is cast to RadioButton, and choices needs at least as many
            // entries as the group has children.
            RadioButton option = (RadioButton)options.getChildAt(i);
            option.setText(choices.get(i));
            // A click listener is used instead of a checked-change listener, so setChecked(true)
            // during restore does not write to the profile.
            option.setOnClickListener(onClickListener);
            // A saved index that matches no child leaves every button unchecked and continue
            // disabled.
            if (ObroroClient.getProfile().hispanicIndex == i) {
                option.setChecked(true);
                continueButton.setEnabled(true);
            }
        }
        return view;
    }
}
