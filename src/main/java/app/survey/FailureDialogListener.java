/*
 * Click handler for a dialog button that takes no action of its own.
 */
package app.survey;

import android.content.DialogInterface;

public final class FailureDialogListener implements DialogInterface.OnClickListener {

    public FailureDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no op
    }
}
