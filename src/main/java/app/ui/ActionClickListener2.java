package app.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.velvobex.activities.PurchaseActivity;

/**
 * kind fixes what target must be: 0 a PurchaseActivity, anything else an n7.w_2.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PurchaseActivity purchaseActivity = (PurchaseActivity) this.target;
                int i = PurchaseActivity.DEFAULT_ID;
                d0.b.b_2.a(purchaseActivity);
                return;
            }
            default: {
                // Toggles password masking while keeping the cursor position
                n7.w_2 delegate = (n7.w_2) this.target;
                if (delegate.f != null) {
                    // The selection is read before the transformation is swapped, because changing
                    // it moves the cursor; it is restored below.
                    int selectionEnd = delegate.f.getSelectionEnd();
                    TextView textView = delegate.f;
                    boolean masked = (textView == null || !(textView.getTransformationMethod() instanceof PasswordTransformationMethod)) ? false : true;
                    delegate.f.setTransformationMethod(masked ? null : PasswordTransformationMethod.getInstance());
                    // A negative value means there was no selection, so there is nothing to
                    // restore.
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd);
                    }
                    delegate.q();
                }
                return;
            }
        }
    }
}
