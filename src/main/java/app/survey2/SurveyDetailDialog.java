/*
 * Full-screen dialog with a transparent window that shows one survey's reward, currency, duration,
 * completion count and star rating. onCreate inflates the layout, looks up its views and colours
 * the root with the SDK's primary colour. It wires the close button to DismissClickListener and
 * the continue button to OpenSurveyClickListener, which reads this dialog's survey and activity
 * fields. The dialog cannot be cancelled, yet the back key still closes it.
 */
package app.survey2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvobex.R;
import com.ixtarel.sdk.SurveysOfferWallActivity;

import app.ixtarel.ui.IxtarelSdk;

import model.Survey;

public final class SurveyDetailDialog extends Dialog {

    public TextView rewardValueView;
    public TextView rewardCoinView;
    public TextView durationView;
    public TextView completedCountView;
    public View continueButton;
    public View closeButton;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public View rootView;

    public final Survey survey;
    public final Activity activity;

    public SurveyDetailDialog(Survey survey, SurveysOfferWallActivity activity) {
        super(activity);
        this.survey = survey;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.survey_detail_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelling off, taps outside the dialog do nothing, and the back key is handled by
        // onBackPressed below.
        this.setCancelable(false);

        rootView = findViewById(R.id.rootiew);
        closeButton = findViewById(R.id.survey_header_close_button);
        rewardValueView = findViewById(R.id.survey_reward_value);
        rewardCoinView = findViewById(R.id.survey_reward_coin);
        completedCountView = findViewById(R.id.survey_completed_count);
        durationView = findViewById(R.id.survey_duration);
        continueButton = findViewById(R.id.survey_detail_continue_button);

        star1 = findViewById(R.id.survey_star_1);
        star2 = findViewById(R.id.survey_star_2);
        star3 = findViewById(R.id.survey_star_3);
        star4 = findViewById(R.id.survey_star_4);
        star5 = findViewById(R.id.survey_star_5);

        rootView.setBackgroundColor(IxtarelSdk.getInstance().primaryColor);

        closeButton.setOnClickListener(new DismissClickListener(this));
        continueButton.setOnClickListener(new OpenSurveyClickListener(this));

        // Formatted with the default locale to two decimals, e.g. 1.5 shows as 1.50 and may use a
        // comma separator.
        rewardValueView.setText(String.format("%.2f", survey.reward));
        completedCountView.setText(String.format("(%d)", survey.completedCount));
        rewardCoinView.setText(survey.currency);
        durationView.setText(survey.duration + " min");

        // Falls through, so a score of 3 fills stars 3, 2 and 1. Scores outside 1 to 5 fill none,
        // and unfilled stars keep the layout's own image.
        switch (survey.rewardScore) {
            default:
                break;
            case 5:
                star5.setImageResource(R.drawable.ic_star);
            case 4:
                star4.setImageResource(R.drawable.ic_star);
            case 3:
                star3.setImageResource(R.drawable.ic_star);
            case 2:
                star2.setImageResource(R.drawable.ic_star);
            case 1:
                star1.setImageResource(R.drawable.ic_star);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed only cancels a cancelable dialog, so this explicit dismiss is what
        // closes this one.
        dismiss();
    }
}
