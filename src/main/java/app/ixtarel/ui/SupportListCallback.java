package app.ixtarel.ui;

import android.view.View;

import com.ixtarel.sdk.SupportActivity;

public final class SupportListCallback implements service.ResponseCallback<model.ClickData[]> {

  public final SupportActivity activity;

  public SupportListCallback(SupportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(model.ClickData[] surveys) {
    activity.progressBar.setVisibility(View.GONE);
    activity.firstAdapter = new support.ClicksAdapter(surveys, activity, activity.getResources());
    activity.recyclerView.setAdapter(activity.firstAdapter);
    SupportActivity.runLayoutAnimation(activity, activity.recyclerView);
    if (surveys.length == 0)
      activity.noOffersView.setVisibility(View.VISIBLE);
  }
}
