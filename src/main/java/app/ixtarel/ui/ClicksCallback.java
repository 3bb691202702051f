/*
 * Fills the support screen's list with click records through a new adapter, which also gets the
 * activity and its resources. It hides the spinner and animates the list.
 */
package app.ixtarel.ui;

import android.view.View;

import com.ixtarel.sdk.SupportActivity;

public final class ClicksCallback implements service.ResponseCallback<model.ClickData[]> {

  public final SupportActivity activity;

  public ClicksCallback(SupportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(model.ClickData[] clicks) {
    activity.progressBar.setVisibility(View.GONE);
    activity.clicksAdapter = new support.ClicksAdapter(clicks, activity, activity.getResources());
    activity.recyclerView.setAdapter(activity.clicksAdapter);
    SupportActivity.runLayoutAnimation(activity, activity.recyclerView);
    // Only an empty array shows the empty view; nothing here hides it again.
    if (clicks.length == 0)
      activity.noOffersView.setVisibility(View.VISIBLE);
  }
}
