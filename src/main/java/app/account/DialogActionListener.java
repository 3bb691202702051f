/*
 * Dialog button listener that picks its behaviour by action code: 0 treats the target as an
 * InviteFragment and retries fetching the invite code, any other code treats it as an Activity and
 * logs the user out to LoginActivity.
 */
package app.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.velvobex.activities.LoginActivity;

import app.ui2.UserPrefs;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public DialogActionListener(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (this.action) {
            case 0:
                final InviteFragment fragment = (InviteFragment) this.target;
                dialog.dismiss();
                fragment.requestInviteCode();
                break;
            default:
                final Activity activity = (Activity) this.target;
                activity.finish();
                final UserPrefs userPrefs = UserPrefs.getInstance();
                userPrefs.clearSession();
                final Intent intent = new Intent(activity, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK starts the login screen in a fresh task, removing the
                // earlier screens so Back cannot return to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                dialog.dismiss();
        }
    }
}
