/*
 * Shows the residence question from the profile survey as a group of radio buttons. The arguments
 * give the question's index and the shared questions list. The choices come from a string-array
 * resource. The selected child's position is written into the shared ObroroClient profile.
 * Continue and previous report the fragment's index to the host listener, and continue stays
 * disabled until a choice exists.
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

import obroro.sdk.request.ObroroClient;

import com.velvobex.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ResidenceQuestionFragment extends ProfileQuestionFragment {
   public Button continueButton;

   /**
    * Element 3 of the questions_list argument is this fragment's question text.
    */
   public ResidenceQuestionFragment() {
      this.listIndex = 3;
   }

   @Override
   public final void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      // Without arguments, index, choices and question are never filled. onCreateView reads
      // choices, so the arguments must carry index and a questions_list with at least four
      // entries.
      if(this.getArguments() != null) {
         this.index = this.getArguments().getInt("index");
         String[] questionChoices = this.getResources().getStringArray(R.array.survey_profile_residence);
         this.choices = new ArrayList(Arrays.asList(questionChoices));
         this.question = this.getArguments().getStringArrayList("questions_list").get(this.listIndex);
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
      View view = inflater.inflate(R.layout.obroro_fragment_residence, container, false);
      TextView questionNo = view.findViewById(R.id.obroro_fragment_residence_questionno);
      // The heading shows index minus one. For example, index 5 gives "Question 4 of 17".
      questionNo.setText(String.format(this.questionFormat, this.index - 1));
      TextView question = view.findViewById(R.id.obroro_fragment_residence_question);
      question.setText(this.question);
      this.continueButton = view.findViewById(R.id.obroro_fragment_residence_continuebtn);
      this.continueButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            listener.onItemChanged(index);
         }
      });
      Button previousButton = view.findViewById(R.id.obroro_fragment_residence_previousbtn);
      previousButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            listener.onItemRemoved(index);
         }
      });
      final RadioGroup radioGroup = view.findViewById(R.id.obroro_fragment_residence_radiogroup);
      // The profile stores the position of the clicked button inside the radio group, not its
      // text. This is the same position the loop below compares when it restores the choice.
      View.OnClickListener radioButtonClickListener = new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            RadioButton rb = (RadioButton)v;
            if(rb.isChecked()) {
               ObroroClient.getProfile().residenceIndex = radioGroup.indexOfChild(rb);
            }

            ResidenceQuestionFragment.this.continueButton.setEnabled(true);
         }
      };
      // Continue starts disabled, so the user has to pick an answer before moving on, unless an
      // earlier answer is restored below.
      this.continueButton.setEnabled(false);

      // Each radio child is labelled from choices by position, so choices must have at least as
      // many entries as the group has children.
      for(int i = 0; i < radioGroup.getChildCount(); ++i) {
         RadioButton radioButton = (RadioButton)radioGroup.getChildAt(i);
         radioButton.setText(this.choices.get(i));
         radioButton.setOnClickListener(radioButtonClickListener);
         // A residenceIndex already in the profile pre-checks the matching button and enables
         // continue, which restores an earlier answer when the user returns.
         if(ObroroClient.getProfile().residenceIndex == i) {
            radioButton.setChecked(true);
            this.continueButton.setEnabled(true);
         }
      }

      return view;
   }
}
