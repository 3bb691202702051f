/*
 * Handles the reply to a missing-points claim. It hides the progress screen, then shows a dialog
 * whose message says whether the claim was sent, with an OK button that closes it.
 */
package app.ixtarel.ui;

import android.text.TextUtils;
import android.view.View;

import com.velvobex.R;
import com.ixtarel.sdk.MissingPointsActivity;

public final class MissingPointsCallback implements service.ResponseCallback<model.ClaimResult> {

  public final MissingPointsActivity activity;

  public MissingPointsCallback(MissingPointsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(model.ClaimResult response) {
    activity.progressScreen.setVisibility(View.GONE);
    androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
    // A null response and any status other than exactly "OK" both pick the error message.
    dialog.setMessage(response != null && TextUtils.equals("OK", response.status)
        ? R.string.missing_points_claim_sent : R.string.missing_points_claim_send_error);
    dialog.setPositiveButton(R.string.ok, new DismissClickListener());
    dialog.create().show();
  }
}
