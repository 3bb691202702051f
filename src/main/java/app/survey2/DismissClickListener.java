/*
 * Click handler that closes the dialog it was built with; SurveyDetailDialog attaches it to its
 * close button.
 */
package app.survey2;

import android.view.View;

/**
 * Dismiss survey dialog.
 */
public final class DismissClickListener implements View.OnClickListener {

    public final SurveyDetailDialog dialog;

    public DismissClickListener(SurveyDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
