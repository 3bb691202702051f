// Stand-in for the survey SDK's survey screen (not on any registry): it hosts the survey list
// (survey.SurveyQuestionFragment) and is told when the host knows no profile for the user.
package com.adscendmedia.sdk.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velvobex.R;

import app.rewarded.RefreshListener;
import survey.SurveyQuestionFragment;

public class MarketResearchActivity extends AppCompatActivity implements RefreshListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obroro_activity_market_research);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.obroro_container, new SurveyQuestionFragment()).commit();
        }
    }

    /** The host has no profile for the user (404): the user starts on the profile questions. */
    @Override
    public void onRefresh() {
        l();
    }

    /** Starts the market-research profile of the user. */
    public void l() {
    }
}
