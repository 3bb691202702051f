/*
 * Handles the profile registration reply. "OK" returns RESULT_OK, records the user as registered,
 * and closes the profile screen; any other status shows a save error.
 */
package app.ixtarel.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.velvobex.R;
import com.ixtarel.sdk.SurveysProfileActivity;

public final class RegisterCallback implements service.ResponseCallback<String> {

  public final SurveysProfileActivity activity;

  public RegisterCallback(SurveysProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String status) {
    activity.progressScreen.setVisibility(View.GONE);
    if (TextUtils.equals("OK", status)) {
      activity.setResult(Activity.RESULT_OK, new Intent());
      // The registered flag is saved in the SDK's shared preferences, so it persists after this
      // activity closes.
      IxtarelSdk.getInstance().prefs.edit().putBoolean("IXTAREL_USER_REGISTERED_PREF", true).apply();
      activity.finish();
    } else {
      androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
      dialog.setMessage(R.string.survey_profile_save_error);
      dialog.create().show();
    }
  }
}
