/*
 * Shows pending claims in the support screen's list. It hides the spinner, sets a new adapter over
 * the array and runs the layout animation.
 */
package app.ixtarel.ui;

import android.view.View;

import com.ixtarel.sdk.SupportActivity;

public final class PendingClaimsCallback implements service.ResponseCallback<model.PendingClaim[]> {

  public final SupportActivity activity;

  public PendingClaimsCallback(SupportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(model.PendingClaim[] claims) {
    activity.progressBar.setVisibility(View.GONE);
    activity.pendingClaimsAdapter = new support.PendingClaimsAdapter(claims);
    activity.recyclerView.setAdapter(activity.pendingClaimsAdapter);
    SupportActivity.runLayoutAnimation(activity, activity.recyclerView);
    // The empty view is made visible only for an empty array, and nothing here hides it.
    if (claims.length == 0)
      activity.noOffersView.setVisibility(View.VISIBLE);
  }
}
