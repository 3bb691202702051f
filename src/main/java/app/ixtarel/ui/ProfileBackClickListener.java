/*
 * Handles the profile's back button: at step 1 it closes the profile screen, and at any other step
 * it shows the ProfileStep whose ordinal is one lower.
 */
package app.ixtarel.ui;

import android.view.View;

import com.ixtarel.sdk.SurveysProfileActivity;

import util.EnumOrdinals;

public final class ProfileBackClickListener implements View.OnClickListener {

  public final SurveysProfileActivity activity;

  public ProfileBackClickListener(SurveysProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (activity.step != 1) {
      activity.showStep(profile.ProfileStep.values()[EnumOrdinals.ordinal(activity.step) - 1]);
    } else {
      activity.finish();
    }
  }
}
