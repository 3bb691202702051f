/*
 * Collects a first and last name into the shared ObroroClient profile. An inline TextWatcher
 * checks after every edit and keeps continue enabled only while both trimmed fields are non-empty.
 * Saved names are loaded after the watcher is attached, so loading them also sets the button
 * state. Text reaches the profile only when continue is pressed, and previous reports the index
 * without saving anything.
 */
package app.survey;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import obroro.sdk.request.ObroroClient;
import com.velvobex.R;
import com.google.android.material.textfield.TextInputEditText;

public class SurveyNameFragment extends ProfileQuestionFragment {

    public Button continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            // Without arguments, index keeps its inherited value.
            index = this.getArguments().getInt("index");
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.obroro_fragment_your_name, container, false);
        // Question number
        TextView tv_questionno = view.findViewById(R.id.obroro_fragment_your_name_questionno);
        // The shown question number is index minus one; index 2 shows 1.
        tv_questionno.setText(String.format(questionFormat, (index-1)));

        final TextInputEditText firstNameInput = view.findViewById(R.id.obroro_fragment_your_name_first);
        final TextInputEditText lastNameInput = view.findViewById(R.id.obroro_fragment_your_name_last);
        continueButton = view.findViewById(R.id.obroro_fragment_your_name_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are stored as typed, untrimmed, even though the enable check trims them.
                ObroroClient.getProfile().firstname = firstNameInput.getText().toString();
                ObroroClient.getProfile().lastname = lastNameInput.getText().toString();
                listener.onItemChanged(index);
            }
        });
        Button previousButton = view.findViewById(R.id.obroro_fragment_your_name_previousbtn);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemRemoved(index);
            }
        });

        // Reads both fields itself, so one instance can serve both inputs whichever one changed.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (firstNameInput.getText().toString().trim().length() > 0
                        && lastNameInput.getText().toString().trim().length() > 0)
                    continueButton.setEnabled(true);
                else continueButton.setEnabled(false);
            }
        };

        // Runs on the freshly inflated fields, before any saved names are loaded, and sets
        // continue's state for that moment.
        if (firstNameInput.getText().toString().trim().length() > 0
                && lastNameInput.getText().toString().trim().length() > 0)
            continueButton.setEnabled(true);
        else continueButton.setEnabled(false);


        // Attached before setText so that loading saved names fires afterTextChanged; " " and
        // "Ann" would leave continue disabled.
        firstNameInput.addTextChangedListener(textWatcher);
        lastNameInput.addTextChangedListener(textWatcher);

        firstNameInput.setText(ObroroClient.getProfile().firstname);
        lastNameInput.setText(ObroroClient.getProfile().lastname);
        return view;
    }
}
