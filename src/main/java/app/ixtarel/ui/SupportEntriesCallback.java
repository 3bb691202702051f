package app.ixtarel.ui;

import android.view.View;

import com.ixtarel.sdk.SupportActivity;

public final class SupportEntriesCallback implements service.ResponseCallback<model.SupportArticle[]> {

  public final SupportActivity activity;

  public SupportEntriesCallback(SupportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(model.SupportArticle[] articles) {
    activity.progressBar.setVisibility(View.GONE);
    activity.thirdAdapter = new support.AccreditedClaimsAdapter(articles);
    activity.recyclerView.setAdapter(activity.thirdAdapter);
    SupportActivity.runLayoutAnimation(activity, activity.recyclerView);
    if (articles.length == 0)
      activity.noOffersView.setVisibility(View.VISIBLE);
  }
}
