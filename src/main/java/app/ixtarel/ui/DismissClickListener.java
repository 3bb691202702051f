/*
 * Closes whatever dialog its button belongs to, whichever button index is passed.
 */
package app.ixtarel.ui;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
