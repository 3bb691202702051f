/*
 * On click, tells the sign-up fragment's ProgressListener to switch forms; if no listener is set,
 * the click does nothing.
 */
package app.account;

import android.view.View;

public final class SignInLinkListener implements View.OnClickListener {
    public final SignUpFragment fragment;

    public SignInLinkListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ProgressFragment.ProgressListener listener = fragment.listener;
        if (listener != null) listener.onSwitchForm();
    }
}
