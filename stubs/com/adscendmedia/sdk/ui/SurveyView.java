// Stand-in for the survey SDK's survey row (not on any registry): the root of
// obroro_surveys_list_item, showing a survey's title, reward and time; takeButton is its take button.
package com.adscendmedia.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adscendmedia.sdk.rest.model.Survey;
import com.velvobex.R;

public class SurveyView extends LinearLayout {
    public View takeButton;
    private TextView title;
    private TextView reward;
    private TextView time;

    public SurveyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.obroro_survey_title);
        reward = findViewById(R.id.obroro_survey_reward);
        time = findViewById(R.id.obroro_survey_time);
        takeButton = findViewById(R.id.obroro_survey_take);
    }

    public void setModel(Survey survey) {
        title.setText(survey.title);
        reward.setText(getContext().getString(R.string.obroro_survey_reward, survey.reward));
        time.setText(getContext().getString(R.string.obroro_survey_time, survey.time));
    }
}
