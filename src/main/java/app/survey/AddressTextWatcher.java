/*
 * Keeps a continue button enabled only while the first address line, city, state and zip each hold
 * some non-blank text. It never sees a second address line, so that field cannot affect the
 * button. It re-reads all four fields after any edit, so the result does not depend on which field
 * changed. The before-change and on-change callbacks do nothing.
 */
package app.survey;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

public final class AddressTextWatcher implements TextWatcher {

    public final TextInputEditText address1Input;
    public final TextInputEditText cityInput;
    public final TextInputEditText stateInput;
    public final TextInputEditText zipInput;
    public final Button continueButton;

    public AddressTextWatcher(TextInputEditText address1Input,
                       TextInputEditText cityInput,
                       TextInputEditText stateInput,
                       TextInputEditText zipInput,
                       Button continueButton) {
        this.address1Input = address1Input;
        this.cityInput = cityInput;
        this.stateInput =stateInput;
        this.zipInput = zipInput;
        this.continueButton = continueButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming means whitespace alone counts as empty: a city of "  " trims to length 0 and
        // disables the button.
        if (address1Input.getText().toString().trim().length() > 0
                && cityInput.getText().toString().trim().length() > 0
                && stateInput.getText().toString().trim().length() > 0
                && zipInput.getText().toString().trim().length() > 0)
            continueButton.setEnabled(true);
        else continueButton.setEnabled(false);
    }
}
