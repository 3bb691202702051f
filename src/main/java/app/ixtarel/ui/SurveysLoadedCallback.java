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
  public void onResponse(model.SurveyProvider[] providers) {
    activity.progressBar.setVisibility(View.GONE);
    if (providers == null || providers.length <= 0) {
      activity.progressBar.setVisibility(View.GONE);
      activity.noSurveysView.setVisibility(View.VISIBLE);
      return;
    }
    // providerCount is the target. doneCount goes up once per provider, either here or in
    // ProviderSurveysCallback, and the spinner hides when the two meet.
    activity.providerCount = providers.length;
    activity.doneCount = 0;
    activity.showLoading();

    //Download remaining data
    model.SurveyProvider provider;
    String strategy;
    for (int i = 0; i < providers.length; i++) {
      provider = providers[i];
      //Per survey request strategy
      strategy = provider.strategy;
      if (TextUtils.equals(strategy, "sdk") || TextUtils.equals(strategy, "both")) {
        final IxtarelSdk sdk = IxtarelSdk.getInstance();
        new ProviderSurveysTask(
            sdk,
            new ProviderSurveysCallback(activity, provider)
        ).execute();
      } else {
        activity.doneCount++;
        if (activity.doneCount >= activity.providerCount)
          activity.progressBar.setVisibility(View.GONE);
      }
    }
  }
}
