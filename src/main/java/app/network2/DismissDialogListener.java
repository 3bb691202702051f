package app.network2;

import android.content.DialogInterface;

import com.velvobex.vollyrestapi.AppController;

/**
 * Closes the dialog that was clicked. The controller read has no effect on what happens.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    AppController controller = AppController.instance;
    dialog.dismiss();
  }
}
