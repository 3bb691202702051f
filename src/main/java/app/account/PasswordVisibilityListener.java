/*
 * Switches the sign-up password field between plain and masked text when a checkbox or switch
 * changes, and keeps the caret where it was.
 */
package app.account;

import android.text.InputType;
import android.widget.CompoundButton;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final SignUpFragment fragment;

    public PasswordVisibilityListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The caret offset is read before setInputType and put back after it, so the cursor stays
        // at the same place when the input type is swapped.
        int cursor = fragment.passwordInput.getSelectionEnd();
        if (isChecked) {
            // show password
            fragment.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            // hide password
            fragment.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // set cursor
        fragment.passwordInput.setSelection(cursor);
    }
}
