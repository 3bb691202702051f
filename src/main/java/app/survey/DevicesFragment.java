/*
 * Multi-select question about owned devices. Each checkbox in the group is labelled by its child
 * position from a string array. The profile's devicesOwnIndex array records a selection by storing
 * a box's own position in that slot, and -1 otherwise. One shared click listener keeps the "none"
 * box exclusive with the device boxes, writes the matching slots, and turns Continue on only while
 * at least one box is checked. Continue and Previous report index to the listener.
 */
package app.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import obroro.sdk.request.ObroroClient;
import com.velvobex.R;

import java.util.ArrayList;
import java.util.Arrays;

public class DevicesFragment extends ProfileQuestionFragment {

    public Button continueButton;
    public ViewGroup checkboxGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            // The array order must match the order of the group's children, because box i is
            // labelled with choices.get(i).
            choices = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.survey_profile_devices)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.obroro_fragment_device_you_own, container, false);
        TextView questionNo = v.findViewById(R.id.obroro_fragment_devices_you_own_questionno);
        questionNo.setText(String.format(questionFormat, index - 1));

        continueButton = v.findViewById(R.id.obroro_fragment_devices_you_own_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemChanged(index);
            }
        });

        Button previousButton = v.findViewById(R.id.obroro_fragment_devices_you_own_previousbtn);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemRemoved(index);
            }
        });

        checkboxGroup = v.findViewById(R.id.obroro_fragment_devices_you_own_checkbox_group);

        final CheckBox iPhoneCheckBox = v.findViewById(R.id.checkbox_iphone);
        final CheckBox iPadCheckBox = v.findViewById(R.id.checkbox_ipad);
        final CheckBox androidCheckBox = v.findViewById(R.id.checkbox_android);
        final CheckBox NoneCheckBox = v.findViewById(R.id.checkbox_none);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;


                if (checkBox.isChecked()) {
                    // Slot k holds k when box k is checked, e.g. checking the third child writes
                    // devicesOwnIndex[2] = 2.
                    ObroroClient.getProfile().devicesOwnIndex[checkboxGroup.indexOfChild(checkBox)] = checkboxGroup.indexOfChild(checkBox);
                     // Checking "none" clears the three device boxes, and checking a device clears
                     // "none"; setChecked does not trigger the click listener, so each cleared
                     // slot is written to -1 here explicitly.
                     if(view.getId() == NoneCheckBox.getId()){
                    iPhoneCheckBox.setChecked(false);
                        ObroroClient.getProfile().devicesOwnIndex[checkboxGroup.indexOfChild(iPhoneCheckBox)] = -1;
                    iPadCheckBox.setChecked(false);
                        ObroroClient.getProfile().devicesOwnIndex[checkboxGroup.indexOfChild(iPadCheckBox)] = -1;
                    androidCheckBox.setChecked(false);
                        ObroroClient.getProfile().devicesOwnIndex[checkboxGroup.indexOfChild(androidCheckBox)] = -1;
                    } else
                    {
                    NoneCheckBox.setChecked(false);
                        ObroroClient.getProfile().devicesOwnIndex[checkboxGroup.indexOfChild(NoneCheckBox)] = -1;
                    }
                }
                else {
                    ObroroClient.getProfile().devicesOwnIndex[checkboxGroup.indexOfChild(checkBox)] = -1;
                }

                // Recomputed from scratch on every click, so unchecking the last checked box
                // leaves Continue disabled.
                continueButton.setEnabled(false);
                for(int j=0; j < checkboxGroup.getChildCount(); j++) {
                    // Every child of the group is cast to CheckBox.
                    CheckBox inCheckBox = (CheckBox) checkboxGroup.getChildAt(j);
                    if (inCheckBox.isChecked()) {
                        continueButton.setEnabled(true);
                    }
                }
            }
        };

        continueButton.setEnabled(false);
        for(int i=0; i < checkboxGroup.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) checkboxGroup.getChildAt(i);
            checkBox.setText(choices.get(i));
            checkBox.setOnClickListener(onClickListener);
            // A slot equals its own position only when selected, so a stored -1 leaves the box
            // unchecked; devicesOwnIndex needs at least as many entries as the group has children.
            if(ObroroClient.getProfile().devicesOwnIndex[i] == i) {
                checkBox.setChecked(true);
                continueButton.setEnabled(true);
            } else checkBox.setChecked(false);
        }

        return v;
    }
}
