/*
 * Handles one provider's survey list on the offer wall. It counts the provider as done toward the
 * spinner's target, starts animating non-empty results into the list, or shows the empty view if
 * no surveys have appeared yet.
 */
package app.ixtarel.ui;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.ixtarel.sdk.SurveysOfferWallActivity;

public final class ProviderSurveysCallback implements service.ResponseCallback<model.Survey[]> {

  public final SurveysOfferWallActivity activity;
  public final model.SurveyProvider provider;

  public ProviderSurveysCallback(SurveysOfferWallActivity activity, model.SurveyProvider provider) {
    this.activity = activity;
    this.provider = provider;
  }

  @Override
  public void onResponse(model.Survey[] providerSurveys) {
    // Each provider reply counts once, so the progress bar hides when the last expected provider
    // answers.
    activity.doneCount++;
    if (activity.doneCount >= activity.providerCount) {
      activity.progressBar.setVisibility(View.GONE);
    }
    Log.d("SDK", "getSurveysByProvider " + provider.name + ". count = " + providerSurveys.length);
    synchronized (activity) {
      try {
        if (providerSurveys.length > 0) {
          // The Handler is bound to the thread's looper, and SurveyItemAnimator reschedules itself
          // on it to add items one at a time.
          Handler handler = new Handler();
          handler.postDelayed(new SurveyItemAnimator(activity, providerSurveys, providerSurveys.length, handler), 0);
        } else if (activity.surveysList.getChildCount() == 0) {
          activity.noSurveysView.setVisibility(View.VISIBLE);
        }
      } catch (Exception ignored) {
      }
    }
  }
}
