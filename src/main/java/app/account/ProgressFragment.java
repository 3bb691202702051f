package app.account;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.SettingsRefreshCallback;

/**
 * Base of the sign-in and sign-up forms: switches between the form and a progress view while a
 * request runs, and reports to the host through ProgressListener.
 */
public class ProgressFragment extends Fragment {

    /**
     * onSuccess: the user is signed in; onSwitchForm: the user asks for the other form.
     */
    public interface ProgressListener {
        void onSuccess();

        void onSwitchForm();
    }

    public View formView;
    public View progressView;
    /**
     * Null while the fragment is detached, so late replies can be dropped.
     */
    public Context context;
    /**
     * getClass() is the runtime class, so each subclass gets its own tag.
     */
    public final String tag = getClass().getName();
    public ProgressListener listener;
    public final SettingsRefreshCallback helper = new SettingsRefreshCallback(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement ProgressListener, or attaching throws
        // ClassCastException.
        this.listener = (ProgressListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
        // Cleared together with context, so a late reply cannot call into a detached host.
        this.listener = null;
    }

    /**
     * formView and progressView are set in the subclass's onCreateView; a call before that throws
     * NullPointerException.
     */
    public final void showProgress(boolean show) {
        formView.setVisibility(show ? View.GONE : View.VISIBLE);
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
