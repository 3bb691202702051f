/*
 * Shows survey providers, loaded either by a SurveysTask or from a response cached in the SDK's
 * preferences. onCreate binds the views, wires the support button to a listener given this
 * activity and shows the loading state. It then either starts the task or parses the cached JSON
 * with Gson. Both paths deliver the provider array to the same SurveysLoadedCallback, so the list
 * is filled the same way either way. Public fields hold the list state for that callback and for
 * the adapter host interface this class implements.
 */
package com.ixtarel.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velvobex.R;

import java.util.ArrayList;

import app.ixtarel.ui.OpenSupportClickListener;
import app.ixtarel.ui.SurveysLoadedCallback;
import core.SurveysTask;
import app.ixtarel.ui.IxtarelSdk;

import model.SurveyProvider;
import model.Survey;

import app.survey2.SurveyListAdapter;

public class SurveysOfferWallActivity extends Activity implements SurveyListAdapter.ActivityHost {
    /**
     * Starts empty; this class never adds surveys to it.
     */
    public ArrayList<Survey> surveys = new ArrayList<>();

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public ProgressBar progressBar;

    public View noSurveysView;
    public View surveysSupportButton;
    public LinearLayout surveysList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.surveys_offer_wall_activity);

        progressBar = findViewById(R.id.surveys_progress_bar);

        surveysList = findViewById(R.id.surveys_list);

        surveysSupportButton = findViewById(R.id.surveys_support_button);
        noSurveysView = findViewById(R.id.no_surveys_view);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView = findViewById(R.id.surveys_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        // The listener gets this activity as its context.
        surveysSupportButton.setOnClickListener(new OpenSupportClickListener(this));

        // Shown before either path, so the cached path also starts in the loading state.
        showLoading();

        IxtarelSdk sdk = IxtarelSdk.getInstance();
        SurveysLoadedCallback callback = new SurveysLoadedCallback(this);

        // A cached response younger than seven days is reused instead of a new request
        boolean requestSurveys = true;
        // With no preferences or no stored response, requestSurveys stays true and the network
        // path is taken.
        if(sdk.prefs != null && !TextUtils.isEmpty(sdk.prefs.getString("SURVEYS_REQUEST_RESPONSE_PREF_KEY", ""))) {
            // A missing date reads as 0, and the check below treats 0 as never stored, so the
            // surveys are requested even when a response exists.
            long requestDate = sdk.prefs.getLong("SURVEYS_REQUEST_DATE_PREF_KEY", 0L);
            long age = System.currentTimeMillis() - requestDate;
            // A stored date later than the current clock gives a negative age, which counts as
            // stale, so the surveys are requested again.
            if(requestDate != 0L && age >= 0L && age / 1000L < 604800L) {
                // 604800 seconds is seven days (7 × 24 × 3600). For example, a response stored
                // three days ago has age / 1000 = 259200, which is below the limit, so it is
                // reused.
                requestSurveys = false;
            }
        }

        if(requestSurveys) {
            new SurveysTask(sdk, callback).execute();
        } else {
            // Preset to an empty array so the callback still gets an array when parsing throws.
            SurveyProvider[] cachedProviders = new SurveyProvider[0];
            try {
                cachedProviders = new Gson().fromJson(sdk.prefs.getString("SURVEYS_REQUEST_RESPONSE_PREF_KEY", ""), SurveyProvider[].class);
            } catch(Exception e) {
                // an unreadable cache leaves the list empty
            }
            // The cached path calls the callback directly inside onCreate, with no task.
            callback.onResponse(cachedProviders);
        }
    }

    public final void showLoading() {
        int primaryColor = IxtarelSdk.getInstance().primaryColor;

        progressBar.getIndeterminateDrawable().setColorFilter(primaryColor, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar.getProgressDrawable().setColorFilter(primaryColor, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);
        noSurveysView.setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilds the SDK request parameters on every resume, including the first one after
        // onCreate.
        IxtarelSdk.getInstance().buildRequestParams();
    }

    public int providerCount;
    public int doneCount;
}
