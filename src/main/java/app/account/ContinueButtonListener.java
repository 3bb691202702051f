package app.account;

import android.view.View;

public final class ContinueButtonListener implements View.OnClickListener {
    public final SignUpFragment fragment;

    public ContinueButtonListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ProgressFragment.ProgressListener listener = fragment.listener;
        if (listener != null) listener.onFailure();
    }
}
