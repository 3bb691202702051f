/*
 * Handles two clicks chosen by kind. Kind 0 opens a fixed privacy page through
 * NetworkUtils.openUrl, using the settings activity's selfRef. Any other kind builds an invite
 * message from the stored referral code and reward and offers it through the system share chooser.
 * Both values are read from UserPrefs on each click, so the message reflects whatever was last
 * saved there.
 */
package app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import app.account.InviteFragment;

import com.velvobex.R;
import com.velvobex.activities.NavdrawerSettingsActivity;

import app.ui2.NetworkUtils;
import app.ui2.UserPrefs;

// Click listener shared by several screens; kind selects the action.
public final class InviteClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public InviteClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                String privacyLink = "https://steamcommunity.com/my/tradeoffers/privacy";
                NetworkUtils.openUrl(((NavdrawerSettingsActivity) target).selfRef, privacyLink);
                break;

            default:
                InviteFragment fragment = (InviteFragment) target;

                Resources res = fragment.getResources();
                String refCode = UserPrefs.getInstance().prefs.getString("invite_key", "");
                int reward = UserPrefs.getInstance().prefs.getInt("fixed_key", 0);
                String sendText = String.format(res.getString(R.string.invite_text), refCode, reward);

                // With no stored invite code, getString returns the "" default and nothing is
                // shared; the message has still been formatted by then.
                if (!refCode.equals("")) {
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, sendText);
                    share.putExtra(Intent.EXTRA_SUBJECT, res.getString(R.string.invite_subject));
                    share.setType("text/plain");
                    // createChooser makes the system show an app picker each time instead of
                    // reusing a default share target.
                    fragment.startActivity(Intent.createChooser(share, res.getString(R.string.chooser_title)));
                }

                break;
        }
    }
}
