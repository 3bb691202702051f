/*
 * Click handler for the message-sent dialog's OK button; it takes no action itself.
 */
package app.survey;

import android.content.DialogInterface;

public final class SuccessDialogListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
