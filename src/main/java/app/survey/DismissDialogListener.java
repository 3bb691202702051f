/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whichever button it is.
 */
package app.survey;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();
    }
}
