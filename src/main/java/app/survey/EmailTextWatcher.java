/*
 * Enables its button only while the trimmed text of its input is non-empty and matches
 * Patterns.EMAIL_ADDRESS, and rechecks this after every edit.
 */
package app.survey;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

public final class EmailTextWatcher implements TextWatcher {

    public final TextInputEditText input;
    public final Button button;

    public EmailTextWatcher(TextInputEditText input, Button button) {
        this.input = input;
        this.button = button;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable s) {
        if (input.getText().toString().trim().length() > 0 && Patterns.EMAIL_ADDRESS.matcher(input.getText().toString().trim()).matches())
            button.setEnabled(true);
        else
            button.setEnabled(false);
    }
}
