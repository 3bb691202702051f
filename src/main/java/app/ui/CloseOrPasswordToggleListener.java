/*
 * One click handler with two uses chosen by kind. Kind 0 closes a purchase screen through
 * ActivityCompat, which runs the exit transition where it is supported. Any other kind switches a
 * password field between masked and plain text.
 */
package app.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.velvobex.activities.PurchaseActivity;

/**
 * kind fixes what target must be: 0 a PurchaseActivity, anything else a password TextInputLayout.
 */
public final class CloseOrPasswordToggleListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CloseOrPasswordToggleListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PurchaseActivity purchaseActivity = (PurchaseActivity) this.target;
                ActivityCompat.finishAfterTransition(purchaseActivity);
                return;
            }
            default: {
                // Toggles password masking while keeping the cursor position
                TextInputLayout passwordLayout = (TextInputLayout) this.target;
                if (passwordLayout.getEditText() != null) {
                    // The cursor position is saved before the masking changes and restored after
                    // it; -1 means no selection and is not restored.
                    int selectionEnd = passwordLayout.getEditText().getSelectionEnd();
                    TextView textView = passwordLayout.getEditText();
                    // When the field is currently masked, the transformation is set to null to
                    // show plain text; otherwise masking is applied.
                    boolean masked = textView != null && textView.getTransformationMethod() instanceof PasswordTransformationMethod;
                    passwordLayout.getEditText().setTransformationMethod(masked ? null : PasswordTransformationMethod.getInstance());
                    if (selectionEnd >= 0) {
                        passwordLayout.getEditText().setSelection(selectionEnd);
                    }
                    passwordLayout.refreshDrawableState();
                }
                return;
            }
        }
    }
}
