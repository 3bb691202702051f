package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.velvobex.R;
import com.velvobex.activities.NavdrawerSettingsActivity;

import app.account.InviteFragment;
import app.account.SignInFragment;
import app.ui2.DialogUtils;
import app.ui2.UserPrefs;

// Click listener shared by several screens; kind selects the action.
public final class CopyInviteCodeListener implements View.OnClickListener {

    /**
     * 1 opens settings dialog 4, 2 closes the dialog, 3 copies the invite code, any other value
     * switches the sign-in screen to sign-up.
     */
    public final int kind;

    /**
     * Its type must match kind. A mismatch throws ClassCastException only when clicked, not when
     * the listener is built.
     */
    public final Object target;

    public CopyInviteCodeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((NavdrawerSettingsActivity) target).showSettingsDialog(4);
                break;

            case 2:
                ((AlertDialog) target).dismiss();
                break;

            case 3:
                InviteFragment fragment = (InviteFragment) target;
                // An absent key reads as the empty string, which is the no-code case below.
                String refCode = UserPrefs.getInstance().prefs.getString("invite_key", "");
                // With no stored code nothing is copied and no toast is shown.
                if (!refCode.equals("")) {
                    // getResources throws if the fragment is not attached, so this path expects an
                    // attached fragment.
                    ClipboardManager clipboard = (ClipboardManager) fragment.host.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The code serves as both the clip label and the clip text.
                    clipboard.setPrimaryClip(ClipData.newPlainText(refCode, refCode));
                    DialogUtils.showLongToast(fragment.host, fragment.getResources().getString(R.string.copied));
                }
                break;

            default:
                SignInFragment signIn = (SignInFragment) target;
                // With no listener set, the click does nothing.
                if (signIn.listener != null) signIn.listener.onSwitchForm();
                break;
        }
    }
}
