package app.rewarded;

import android.content.DialogInterface;

/**
 * Dialog button handler that does nothing, for buttons that need a listener but no action.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // No-op
  }
}
