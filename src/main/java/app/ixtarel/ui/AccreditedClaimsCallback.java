/*
 * Fills the support screen's list with accredited claims. It hides the spinner, sets a new adapter
 * over the array and runs the list's layout animation.
 */
package app.ixtarel.ui;

import android.view.View;

import com.ixtarel.sdk.SupportActivity;

public final class AccreditedClaimsCallback implements service.ResponseCallback<model.AccreditedClaim[]> {

  public final SupportActivity activity;

  public AccreditedClaimsCallback(SupportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(model.AccreditedClaim[] claims) {
    activity.progressBar.setVisibility(View.GONE);
    activity.accreditedClaimsAdapter = new support.AccreditedClaimsAdapter(claims);
    activity.recyclerView.setAdapter(activity.accreditedClaimsAdapter);
    SupportActivity.runLayoutAnimation(activity, activity.recyclerView);
    // The empty view is shown only for an empty array; any other reply leaves it as it was.
    if (claims.length == 0)
      activity.noOffersView.setVisibility(View.VISIBLE);
  }
}
