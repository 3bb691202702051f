package app.survey2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.ixtarel.ui.IxtarelSdk;

/**
 * Opens the survey link in a browser.
 */
public final class OpenSurveyClickListener implements View.OnClickListener {
    public final SurveyDetailDialog dialog;

    public OpenSurveyClickListener(SurveyDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String surveyUrl = null;
        // surveyUrl is null just above, so this branch is never taken and a click does nothing.
        if (!TextUtils.isEmpty(surveyUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            IxtarelSdk.getInstance();
            String subId = null;
            if (!TextUtils.isEmpty(subId)) {
                IxtarelSdk.getInstance();
                throw new NullPointerException();
            }
            // The suffix begins with an ampersand, so it assumes the URL already has a query
            // string.
            surveyUrl = surveyUrl.concat("&og=sdk-surveywall");
            intent.setData(Uri.parse(surveyUrl));
            dialog.activity.startActivity(intent);
        }
    }
}
