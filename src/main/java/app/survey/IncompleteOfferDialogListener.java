/*
 * Dialog button handler that ignores the click and which button was pressed.
 */
package app.survey;

import android.content.DialogInterface;

public final class IncompleteOfferDialogListener implements DialogInterface.OnClickListener {

    public IncompleteOfferDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no op
    }
}
