/*
 * Opens the dialog's survey URL in a viewer through an ACTION_VIEW intent. Before opening, it
 * appends the SDK user id as sub_id and a fixed og parameter. When the URL is empty, the click
 * does nothing.
 */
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
        String surveyUrl = dialog.survey.url;
        if (!TextUtils.isEmpty(surveyUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String subId = IxtarelSdk.getInstance().userId;
            if (!TextUtils.isEmpty(subId)) {
                // Parameters are joined with & and not ?, so the URL must already carry a query
                // string. The user id is percent-encoded.
                surveyUrl = surveyUrl.concat("&sub_id=").concat(Uri.encode(subId));
            }
            surveyUrl = surveyUrl.concat("&og=sdk-surveywall");
            intent.setData(Uri.parse(surveyUrl));
            dialog.activity.startActivity(intent);
        }
    }
}
