/*
 * Dialog button listener that cancels its dialog, whichever button was pressed.
 */
package app.account;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
