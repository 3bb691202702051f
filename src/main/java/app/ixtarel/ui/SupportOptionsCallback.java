package app.ixtarel.ui;

import android.view.View;

import com.ixtarel.sdk.SupportActivity;

public final class SupportOptionsCallback implements service.ResponseCallback<model.SupportOption[]> {

  public final SupportActivity activity;

  public SupportOptionsCallback(SupportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(model.SupportOption[] supportOptions) {
    activity.progressBar.setVisibility(View.GONE);
    activity.secondAdapter = new support.PendingClaimsAdapter(supportOptions);
    activity.recyclerView.setAdapter(activity.secondAdapter);
    SupportActivity.runLayoutAnimation(activity, activity.recyclerView);
    if (supportOptions.length == 0)
      activity.noOffersView.setVisibility(View.VISIBLE);
  }
}
