/*
 * Two-option gender question whose answer is stored in the profile as "m" or "f". One click
 * listener serves both radio buttons: it writes the code of the clicked, checked button and
 * enables Continue. When the view is built, a stored code re-checks the matching button. Continue
 * reports index through listener.onItemChanged.
 */
package app.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import obroro.sdk.request.ObroroClient;
import com.velvobex.R;

public class GenderFragment extends ProfileQuestionFragment {

    public Button continueButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.obroro_fragment_what_gender, container, false);
        TextView questionNo = v.findViewById(R.id.obroro_fragment_what_gender_questionno);
        questionNo.setText(String.format(questionFormat, index - 1));
        continueButton = v.findViewById(R.id.obroro_fragment_what_gender_continuebtn);
        final RadioButton maleButton = v.findViewById(R.id.obroro_fragment_what_gender_male);
        final RadioButton femaleButton = v.findViewById(R.id.obroro_fragment_what_gender_female);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemChanged(index);
            }
        });

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = ((RadioButton)view).isChecked();
                // Clicking a radio button checks it, so the view id alone decides which code is
                // written.
                if(view.getId() == R.id.obroro_fragment_what_gender_male && isChecked) {
                    ObroroClient.getProfile().gender = "m";
                } else if(view.getId() == R.id.obroro_fragment_what_gender_female && isChecked){
                    ObroroClient.getProfile().gender = "f";
                }
                // Enabled after any click on either button.
                continueButton.setEnabled(true);
            }
        };

        maleButton.setOnClickListener(onClickListener);
        femaleButton.setOnClickListener(onClickListener);

        // A stored value other than "m" or "f" checks neither button but still enables Continue.
        if(ObroroClient.getProfile().gender != null) {
            if(ObroroClient.getProfile().gender.equals("m")) {
                maleButton.setChecked(true);
            } else if(ObroroClient.getProfile().gender.equals("f")) {
                femaleButton.setChecked(true);
            }
            continueButton.setEnabled(true);
        } else {
            continueButton.setEnabled(false);
        }

        return v;
    }
}
