// Stand-in for the survey SDK's survey screen (not on any registry): it hosts the survey list
// (survey.SurveyListFragment) and, for a user the host knows no profile of, the profile pages of
// app/survey, one at a time, each with its index and the list questions as arguments.
package com.adscendmedia.sdk.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velvobex.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.rewarded.IndexChangeListener;
import app.rewarded.RefreshListener;
import app.survey.CountryFragment;
import app.survey.CreateProfileFragment;
import app.survey.DevicesFragment;
import app.survey.DobFragment;
import app.survey.EmailFragment;
import app.survey.EmploymentFragment;
import app.survey.EthnicBackgroundFragment;
import app.survey.GenderFragment;
import app.survey.GetStartedFragment;
import app.survey.HighestEducationFragment;
import app.survey.MaritalStatusFragment;
import app.survey.PetsFragment;
import app.survey.PreTaxIncomeFragment;
import app.survey.PrimaryOccupationFragment;
import app.survey.ProcessAnswersFragment;
import app.survey.ProfileQuestionFragment;
import app.survey.ResidenceQuestionFragment;
import app.survey.SurveyAddressFragment;
import app.survey.SurveyChildrenFragment;
import app.survey.SurveyHispanicFragment;
import app.survey.SurveyNameFragment;
import app.survey.VerifyEmailFragment;
import survey.SurveyListFragment;

public class MarketResearchActivity extends AppCompatActivity implements RefreshListener, IndexChangeListener {

    /** The profile pages by index: two intro pages, the 17 questions, the submission, the email check. */
    static final Class<?>[] PAGES = {GetStartedFragment.class, CreateProfileFragment.class,
            SurveyNameFragment.class, EmailFragment.class, SurveyAddressFragment.class, CountryFragment.class,
            DobFragment.class, GenderFragment.class, DevicesFragment.class, MaritalStatusFragment.class,
            HighestEducationFragment.class, PreTaxIncomeFragment.class, ResidenceQuestionFragment.class,
            EmploymentFragment.class, PrimaryOccupationFragment.class, SurveyHispanicFragment.class,
            PetsFragment.class, SurveyChildrenFragment.class, EthnicBackgroundFragment.class,
            ProcessAnswersFragment.class, VerifyEmailFragment.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obroro_activity_market_research);
        if (savedInstanceState == null) {
            show(new SurveyListFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.obroro_container, fragment).commit();
    }

    /** The host has no profile for the user (404): the user starts on the profile questions. */
    @Override
    public void onRefresh() {
        startProfile();
    }

    /** Starts the market-research profile of the user. */
    public void startProfile() {
        showPage(0);
    }

    private void showPage(int index) {
        try {
            Fragment page = (Fragment) PAGES[index].newInstance();
            Bundle arguments = new Bundle();
            arguments.putInt("index", index);
            arguments.putStringArrayList("questions_list",
                    new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.obroro_profile_questions))));
            page.setArguments(arguments);
            show(page);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Page index is done: the next page, or after the last one the survey list again. */
    @Override
    public void onItemChanged(int index) {
        if (index + 1 < PAGES.length) {
            showPage(index + 1);
        } else if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
            show(new SurveyListFragment());
        }
    }

    @Override
    public void onItemRemoved(int index) {
        if (index > 0) {
            showPage(index - 1);
        }
    }

    /** Back from the email page closes the profile (its page reports that when it goes). */
    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.obroro_container);
        if (shown instanceof ProfileQuestionFragment && ((ProfileQuestionFragment) shown).index == PAGES.length - 1) {
            getSupportFragmentManager().beginTransaction().remove(shown).commit();
        } else {
            super.onBackPressed();
        }
    }
}
