package app.network2;

import android.content.DialogInterface;

/**
 * Closes the dialog that was clicked.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
