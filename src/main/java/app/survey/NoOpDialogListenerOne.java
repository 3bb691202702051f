package app.survey;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog.
 */
public final class NoOpDialogListenerOne implements DialogInterface.OnClickListener {

    public NoOpDialogListenerOne() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no op
    }
}
