/*
 * Shows the multi-answer profile question at position 7 of the "questions_list" argument as
 * checkboxes split over two groups, leftBoxes and rightBoxes, labelled from
 * survey_profile_pets_answers. The shared profile's petIndices holds one flag per box, with the
 * left children first and the right children after them, offset by the left count. The 'none' box
 * in the right group excludes the others: checking it clears every other box, and clicking any
 * other box clears it. After each click, updateContinueButton enables continue only while at least
 * one box is checked.
 */
package app.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvobex.R;
import obroro.sdk.request.ObroroClient;

import java.util.ArrayList;
import java.util.Arrays;

public class PetsFragment extends ProfileQuestionFragment {

    public Button continueButton;
    public ViewGroup leftBoxes, rightBoxes;

    public PetsFragment() {
        super();
        // Set before onCreate, which uses it to select this fragment's question from the
        // arguments.
        listIndex = 7;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            String[] answers = getResources().getStringArray(R.array.survey_profile_pets_answers);
            choices = new ArrayList<String>(Arrays.asList(answers));
            question = getArguments().getStringArrayList("questions_list").get(listIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.obroro_fragment_what_pet, container, false);
        ((TextView)v.findViewById(R.id.obroro_fragment_what_pet_questionno)).setText(String.format(questionFormat, index-1));
        continueButton = v.findViewById(R.id.obroro_fragment_what_pet_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemChanged(index);
            }
        });
        Button prevBtn = v.findViewById(R.id.obroro_fragment_what_pet_previousbtn);
        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemRemoved(index);
            }
        });
        final TextView questionTextView = v.findViewById(R.id.obroro_fragment_what_pet_question);
        questionTextView.setText(question);

        leftBoxes = v.findViewById(R.id.obroro_fragment_what_pet_leftboxes);
        rightBoxes = v.findViewById(R.id.obroro_fragment_what_pet_rightboxes);

        final CheckBox dog = v.findViewById(R.id.checkbox_dog);
        final CheckBox cat = v.findViewById(R.id.checkbox_cat);
        final CheckBox reptile = v.findViewById(R.id.checkbox_reptile);
        final CheckBox rodent = v.findViewById(R.id.checkbox_rodent);
        final CheckBox bird = v.findViewById(R.id.checkbox_bird);
        final CheckBox freshFish = v.findViewById(R.id.checkbox_fresh_fish);
        final CheckBox saltFish = v.findViewById(R.id.checkbox_salt_fish);
        final CheckBox other = v.findViewById(R.id.checkbox_other);
        final CheckBox none = v.findViewById(R.id.checkbox_none);

        View.OnClickListener listener_left = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox)v;
                boolean isChecked = cb.isChecked();
                // The click has already toggled the box, so isChecked is its new state. A left
                // box's flag slot is its child position, e.g. the third left box writes slot 2.
                ObroroClient.getProfile().petIndices[leftBoxes.indexOfChild(cb)] = isChecked;
                if (none.isChecked()) {
                    // none lives in the right group, so its slot is offset by the left count, e.g.
                    // right position 4 after five left boxes gives slot 9.
                    ObroroClient.getProfile().petIndices[rightBoxes.indexOfChild(none) + leftBoxes.getChildCount()] = false;  // insure 'none' checkbox is cleared
                    none.setChecked(false);
                }
                // Rechecked from the boxes rather than the profile, so continue turns off when the
                // last box is unticked.
                updateContinueButton();
            }
        };

        // Off by default, and restoring any stored flag in either loop turns it back on.
        continueButton.setEnabled(false);

        for(int i=0; i<leftBoxes.getChildCount(); i++) {
            final CheckBox cb = (CheckBox)leftBoxes.getChildAt(i);
            // Labels follow child order, so choices must list the left labels first, matching the
            // petIndices layout.
            cb.setText(choices.get(i));
            cb.setOnClickListener(listener_left);

            // Every box is set explicitly from its flag, so the view matches the profile exactly.
            if (ObroroClient.getProfile().petIndices[i]) {
                cb.setChecked(true);
                continueButton.setEnabled(true);
            }
            else
                cb.setChecked(false);
        }

        View.OnClickListener listener_right = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox)v;
                boolean isChecked = cb.isChecked();
                // update row indices
                ObroroClient.getProfile().petIndices[rightBoxes.indexOfChild(cb) + leftBoxes.getChildCount()] = isChecked;
                // clear other checkboxes when 'none' is checked
                if (v.getId() == none.getId()) {
                    // Each cleared box also gets its flag cleared, because setChecked does not
                    // fire the click listener. The slots are found by position, as in the loops.
                    dog.setChecked(false);
                    ObroroClient.getProfile().petIndices[leftBoxes.indexOfChild(dog)] = false;
                    cat.setChecked(false);
                    ObroroClient.getProfile().petIndices[leftBoxes.indexOfChild(cat)] = false;
                    reptile.setChecked(false);
                    ObroroClient.getProfile().petIndices[leftBoxes.indexOfChild(reptile)] = false;
                    rodent.setChecked(false);
                    ObroroClient.getProfile().petIndices[leftBoxes.indexOfChild(rodent)] = false;
                    bird.setChecked(false);
                    ObroroClient.getProfile().petIndices[leftBoxes.indexOfChild(bird)] = false;
                    freshFish.setChecked(false);
                    ObroroClient.getProfile().petIndices[rightBoxes.indexOfChild(freshFish) + leftBoxes.getChildCount()] = false;
                    saltFish.setChecked(false);
                    ObroroClient.getProfile().petIndices[rightBoxes.indexOfChild(saltFish) + leftBoxes.getChildCount()] = false;
                    other.setChecked(false);
                    ObroroClient.getProfile().petIndices[rightBoxes.indexOfChild(other) + leftBoxes.getChildCount()] = false;
                }
                else {
                    // Clicking any other right box clears 'none', whether that box was checked or
                    // unchecked.
                    none.setChecked(false);
                    ObroroClient.getProfile().petIndices[rightBoxes.indexOfChild(none) + leftBoxes.getChildCount()] = false;
                }
                // Clicking 'none' clears the rest both when checking and when unchecking it, so
                // unticking it leaves no box checked and continue off.
                updateContinueButton();
            }
        };

        for(int i=0; i<rightBoxes.getChildCount(); i++) {
            final CheckBox cb = (CheckBox)rightBoxes.getChildAt(i);
            // Right labels start after the left ones, e.g. with five left boxes the first right
            // box takes choices.get(5) and petIndices[5].
            cb.setText(choices.get(i + leftBoxes.getChildCount()));
            cb.setOnClickListener(listener_right);

            if (ObroroClient.getProfile().petIndices[i + leftBoxes.getChildCount()]) {
                cb.setChecked(true);
                continueButton.setEnabled(true);
            }
            else
                cb.setChecked(false);
        }

        return v;
    }

    /**
     * Enables continue exactly when any box in either group is checked, reading the views rather
     * than petIndices.
     */
    public final void updateContinueButton() {
        continueButton.setEnabled(false);
        for(int i=0; i<leftBoxes.getChildCount(); i++) {
            final CheckBox cb = (CheckBox)leftBoxes.getChildAt(i);
            if (cb.isChecked())
                continueButton.setEnabled(true);
        }
        for(int i=0; i<rightBoxes.getChildCount(); i++) {
            final CheckBox cb = (CheckBox)rightBoxes.getChildAt(i);
            if (cb.isChecked())
                continueButton.setEnabled(true);
        }
    }
}
