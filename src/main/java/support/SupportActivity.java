package support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import error.SdkException;

/**
 * Base of the wall's screens: the progress dialog of a running request, and the error display.
 */
public class SupportActivity extends Activity {
    public Dialog progressDialog;

    /** Shows the error's text in the given view, or in a dialog when there is none. */
    public final void showError(SdkException error, TextView errorView) {
        // A null errorView means the message goes to a dialog instead.
        if (errorView != null) {
            errorView.setText(error.getMessage());
            errorView.setVisibility(View.VISIBLE);
        } else {
            // The OK button has no handler, so it only closes the dialog.
            new AlertDialog.Builder(this).setMessage(error.getMessage()).setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
