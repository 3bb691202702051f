package app.ixtarel.ui;

import android.view.View;

import com.ixtarel.sdk.SupportActivity;

public final class SupportListCallback implements service.ResponseCallback<model.SupportListItem[]> {

  public final SupportActivity activity;

  public SupportListCallback(SupportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(model.SupportListItem[] surveys) {
    activity.progressBar.setVisibility(View.GONE);
    activity.firstAdapter = new adapters.SupportListAdapter(surveys, activity, activity.getResources());
    activity.recyclerView.setAdapter(activity.firstAdapter);
    SupportActivity.runLayoutAnimation(activity, activity.recyclerView);
    if (surveys.length == 0)
      activity.noOffersView.setVisibility(View.VISIBLE);
  }
}
