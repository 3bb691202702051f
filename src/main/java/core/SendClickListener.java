/*
 * Validates the missing-points form and, when every field passes, posts it as a claim in the
 * background and hands the reply to MissingPointsCallback. onClick reads the activity's fields,
 * error views and question groups directly, so the activity must have set clickData and imageData
 * before a tap. The progress screen is shown before the request starts, and hiding it is left to
 * the callback.
 */
package core;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.RadioGroup;

import com.ixtarel.sdk.MissingPointsActivity;

import java.io.IOException;
import java.util.HashMap;

import app.ixtarel.ui.IxtarelSdk;
import app.ixtarel.ui.MissingPointsCallback;
import model.ClaimResult;

/**
 * Send on the missing-points form: checks every field, shows the error of each one that is
 * missing, and posts the claim when all are there; MissingPointsCallback shows the answer.
 */
public final class SendClickListener implements View.OnClickListener {

    public final MissingPointsActivity activity;

    public SendClickListener(MissingPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The checks are joined with &=, not &&, so every rule runs and every broken field shows
        // its error in the same tap, not just the first.
        boolean valid = check(activity.userNameError, !TextUtils.isEmpty(activity.userNameField.getText()));
        valid &= check(activity.userEmailError, Patterns.EMAIL_ADDRESS.matcher(activity.userEmailField.getText()).matches());
        valid &= check(activity.descriptionError, !TextUtils.isEmpty(activity.descriptionField.getText()));
        for (int i = 0; i < activity.questionGroups.length; i++) {
            // questionGroups and errorViews are indexed together, so errorViews needs at least as
            // many entries as there are groups.
            valid &= check(activity.errorViews[i], activity.questionGroups[i].getCheckedRadioButtonId() != View.NO_ID);
        }
        valid &= check(activity.attachmentImageErrorView, activity.imageData != null);
        if (!valid) {
            return;
        }

        IxtarelSdk sdk = IxtarelSdk.getInstance();
        final HashMap<String, String> fields = sdk.buildRequestParams();
        fields.put("click_id", activity.clickData.id);
        fields.put("name", activity.userNameField.getText().toString());
        fields.put("email", activity.userEmailField.getText().toString());
        fields.put("description", activity.descriptionField.getText().toString());
        for (int i = 0; i < activity.questionGroups.length; i++) {
            RadioGroup group = activity.questionGroups[i];
            // the first button of each group is yes, the second no
            boolean yes = group.getCheckedRadioButtonId() == group.getChildAt(0).getId();
            fields.put("answers[" + i + "]", yes ? "1" : "0");
        }
        fields.put("image", activity.imageData);
        activity.progressScreen.setVisibility(View.VISIBLE);
        final MissingPointsCallback callback = new MissingPointsCallback(activity);
        new AsyncTask<Void, Void, ClaimResult>() {
            @Override
            protected ClaimResult doInBackground(Void... voids) {
                try {
                    // An IOException or a reply without a parsed body both give null to the
                    // callback.
                    return sdk.api.sendClaim(fields).execute().body();
                } catch (IOException e) {
                    Log.w("IXTAREL", "claim: " + e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ClaimResult result) {
                // Runs on the main thread, so the callback may touch the activity's views.
                callback.onResponse(result);
            }
        }.execute();
    }

    /** Shows the field's error when its rule is broken, hides it otherwise. */
    private static boolean check(View error, boolean ok) {
        // INVISIBLE rather than GONE keeps the error's space, so the form does not shift as errors
        // appear and disappear.
        error.setVisibility(ok ? View.INVISIBLE : View.VISIBLE);
        return ok;
    }
}
