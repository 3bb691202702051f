package app.survey;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog.
 */
public final class NoOpDialogListenerTwo implements DialogInterface.OnClickListener {

    public NoOpDialogListenerTwo() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no op
    }
}
