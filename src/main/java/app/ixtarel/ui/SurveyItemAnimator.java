/*
 * Adds one provider's surveys to the offer wall list one at a time, each run inflating and binding
 * a single item, then reposting itself on the same Handler. For count 3, items appear at about 0,
 * 400 and 800 ms.
 */
package app.ixtarel.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.survey2.SurveyListAdapter;

import com.velvobex.R;
import com.ixtarel.sdk.SurveysOfferWallActivity;

public final class SurveyItemAnimator implements Runnable {

  public final SurveysOfferWallActivity activity;
  public final model.Survey[] surveys;
  public final int count;
  public final Handler handler;
  public int index;

  public SurveyItemAnimator(SurveysOfferWallActivity activity, model.Survey[] surveys, int count, Handler handler) {
    this.activity = activity;
    this.surveys = surveys;
    this.count = count;
    this.handler = handler;
    index = 0;
  }

  @Override
  public void run() {
    try {
      activity.noSurveysView.setVisibility(View.GONE);
      final View view = activity.getLayoutInflater().inflate(R.layout.surveys_list_item, null);
      final SurveyListAdapter.SurveyViewHolder holder = new SurveyListAdapter.SurveyViewHolder(view);
      SurveyListAdapter adapter = new SurveyListAdapter(activity.surveys, activity);
      adapter.bindSurvey(holder, surveys[index]);
      Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
      activity.surveysList.addView(view);
      // Only the first six children of the list get the slide-in animation; later items appear
      // without it.
      if (activity.surveysList.getChildCount() < 7)
        view.startAnimation(animation);
      index++;
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Reposting stops once index reaches count, so each survey is added once.
    if (index < count) {
      handler.postDelayed(this, 400);
    }
  }
}
