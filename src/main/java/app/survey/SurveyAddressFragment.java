/*
 * Collects a mailing address into the shared ObroroClient profile: two address lines, city, state
 * and zip. An AddressTextWatcher on the four required fields keeps continue enabled only while
 * each holds non-blank text, so the second address line is optional. Saved values are loaded after
 * the watcher is attached, and a direct check afterwards sets the starting state. Field text
 * reaches the profile only when continue is pressed, and previous reports the index without saving
 * anything.
 */
package app.survey;

import android.os.Bundle;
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

public class SurveyAddressFragment extends ProfileQuestionFragment {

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
        View view = inflater.inflate(R.layout.obroro_fragment_mailing_address, container, false);
        // Question number
        TextView tv_questionno = view.findViewById(R.id.obroro_fragment_mailing_address_questionno);
        // The shown number is one less than index, formatted with the inherited questionFormat;
        // index 3 shows 2.
        tv_questionno.setText(String.format(questionFormat, (index-1)));

        final TextInputEditText address1Input = view.findViewById(R.id.obroro_fragment_mailing_address_input_1);
        final TextInputEditText address2Input = view.findViewById(R.id.obroro_fragment_mailing_address_input_2);
        final TextInputEditText cityInput = view.findViewById(R.id.obroro_fragment_mailing_address_city);
        final TextInputEditText stateInput = view.findViewById(R.id.obroro_fragment_mailing_address_state);
        final TextInputEditText zipInput = view.findViewById(R.id.obroro_fragment_mailing_zip_state);
        final Button continueButton = view.findViewById(R.id.obroro_fragment_mailing_address_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are stored as typed, untrimmed, so surrounding spaces are kept even
                // though the enable check ignores them; address2 may be stored empty.
                ObroroClient.getProfile().address1 = address1Input.getText().toString();
                ObroroClient.getProfile().address2 = address2Input.getText().toString();
                ObroroClient.getProfile().city = cityInput.getText().toString();
                ObroroClient.getProfile().state = stateInput.getText().toString();
                ObroroClient.getProfile().zip = zipInput.getText().toString();
                // Called only after all five values are written, so the listener sees the updated
                // profile.
                listener.onItemChanged(index);
            }
        });
        Button previousButton = view.findViewById(R.id.obroro_fragment_mailing_address_previousbtn);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back does not save the current field contents.
                listener.onItemRemoved(index);
            }
        });
        // One watcher serves all four required fields, and it reads every field itself rather than
        // the edited text.
        TextWatcher textWatcher = new AddressTextWatcher(address1Input, cityInput, stateInput, zipInput, continueButton);
        address1Input.addTextChangedListener(textWatcher);
        cityInput.addTextChangedListener(textWatcher);
        zipInput.addTextChangedListener(textWatcher);
        stateInput.addTextChangedListener(textWatcher);
        // Load any existing data
        address1Input.setText(ObroroClient.getProfile().address1);
        // The watcher is already attached, so each setText here re-runs the enable check with the
        // loaded text.
        address2Input.setText(ObroroClient.getProfile().address2);
        cityInput.setText(ObroroClient.getProfile().city);
        stateInput.setText(ObroroClient.getProfile().state);
        zipInput.setText(ObroroClient.getProfile().zip);
        // Check if all data has been filled and
        // enable the continue button accordingly.
        if (address1Input.getText().toString().trim().length() > 0
                && cityInput.getText().toString().trim().length() > 0
                && stateInput.getText().toString().trim().length() > 0
                && zipInput.getText().toString().trim().length() > 0)
            continueButton.setEnabled(true);
        else continueButton.setEnabled(false);

        // Continue's enabled state now matches the loaded values, so an address saved earlier lets
        // the user move on without editing.
        return view;
    }
}
