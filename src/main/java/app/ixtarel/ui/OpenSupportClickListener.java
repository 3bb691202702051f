/*
 * Opens the support screen from the offer wall when clicked. FLAG_ACTIVITY_NEW_TASK makes the
 * support activity start in a new task rather than on top of the offer wall's own stack.
 */
package app.ixtarel.ui;

import android.content.Intent;
import android.view.View;

import com.ixtarel.sdk.SupportActivity;
import com.ixtarel.sdk.SurveysOfferWallActivity;

public final class OpenSupportClickListener implements View.OnClickListener {

  public final SurveysOfferWallActivity activity;

  public OpenSupportClickListener(SurveysOfferWallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(activity, SupportActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
  }
}
