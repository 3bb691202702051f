package core;

import android.content.Intent;
import android.view.View;

import com.ixtarel.sdk.SurveysProfileActivity;
import com.ixtarel.sdk.SurveysWelcomeActivity;

/**
 * Start on the welcome screen: opens the profile, whose RESULT_OK leads on to the survey wall.
 */
public final class StartClickListener implements View.OnClickListener {

    public final SurveysWelcomeActivity activity;

    public StartClickListener(SurveysWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The welcome activity receives the profile's result under request code 1. A RESULT_OK
        // there leads on to the survey wall.
        activity.startActivityForResult(new Intent(activity, SurveysProfileActivity.class), 1);
    }
}
