package app.ixtarel.ui;

import android.text.TextUtils;
import android.view.View;

import com.ixtarel.sdk.SurveysOfferWallActivity;

public final class SurveysLoadedCallback implements service.ResponseCallback<model.SurveyProvider[]> {

  public final SurveysOfferWallActivity activity;

  public SurveysLoadedCallback(SurveysOfferWallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(model.SurveyProvider[] loadedSurveys) {
    activity.progressBar.setVisibility(View.GONE);
    if (loadedSurveys == null || loadedSurveys.length <= 0) {
      activity.progressBar.setVisibility(View.GONE);
      activity.noSurveysView.setVisibility(View.VISIBLE);
      return;
    }
    // loadedCount is the target. pendingCount goes up once per provider, either here or in
    // ProviderSurveysCallback, and the spinner hides when the two meet.
    activity.loadedCount = loadedSurveys.length;
    activity.pendingCount = 0;
    activity.showLoading();

    //Download remaining data
    model.SurveyProvider survey;
    String strategy;
    for (int i = 0; i < loadedSurveys.length; i++) {
      survey = loadedSurveys[i];
      //Per survey request strategy
      strategy = survey.strategy;
      if (TextUtils.equals(strategy, "sdk") || TextUtils.equals(strategy, "both")) {
        final IxtarelSdk sdk = IxtarelSdk.getInstance();
        new ProviderSurveysTask(
            sdk,
            new ProviderSurveysCallback(activity, survey)
        ).execute();
      } else {
        activity.pendingCount++;
        if (activity.pendingCount >= activity.loadedCount)
          activity.progressBar.setVisibility(View.GONE);
      }
    }
  }
}
