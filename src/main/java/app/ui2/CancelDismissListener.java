/*
 * Dialog button handler that dismisses its dialog, whichever button fired it.
 */
package app.ui2;

import android.content.DialogInterface;

/**
 * Simply dismiss the dialog
 */
public final class CancelDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
