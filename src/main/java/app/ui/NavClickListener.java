/*
 * Handles three clicks chosen by kind. Kind 0 shows settings dialog 6. Kind 1 copies the stored
 * referral link to the clipboard and confirms with a long toast. Any other kind opens
 * ForgotPasswordActivity from a SignInFragment. The target must match the type its kind casts to,
 * or the click throws ClassCastException.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.account.InviteFragment;
import app.account.SignInFragment;

import com.velvobex.R;
import com.velvobex.activities.ForgotPasswordActivity;
import com.velvobex.activities.NavdrawerSettingsActivity;

import app.ui2.DialogUtils;
import app.ui2.UserPrefs;

// Click listener shared by several screens; kind selects the action.
public final class NavClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public NavClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                NavdrawerSettingsActivity activity = (NavdrawerSettingsActivity) target;

                activity.showSettingsDialog(6);
                break;

            case 1:
                InviteFragment fragment = (InviteFragment) target;

                String refLink = UserPrefs.getInstance().prefs.getString("invite_key_link", "");

                // With no stored link, the "" default fails this test, so nothing is copied and no
                // toast appears.
                if (!refLink.equals("")) {

                    // The clipboard service is looked up through the fragment's host, since a
                    // Fragment is not itself a Context.
                    ClipboardManager clipboard = (ClipboardManager) fragment.host.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The link serves as both the clip's label and its text.
                    ClipData clip = ClipData.newPlainText(refLink, refLink);
                    clipboard.setPrimaryClip(clip);

                    DialogUtils.showLongToast(fragment.host, fragment.getResources().getString(R.string.link_copied));
                }
                break;

            default:
                SignInFragment signInFragment = (SignInFragment) target;
                signInFragment.startActivity(new Intent(signInFragment.getActivity(),
                        ForgotPasswordActivity.class));
                break;
        }
    }
}
