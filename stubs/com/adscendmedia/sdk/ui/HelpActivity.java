// Stand-in for the survey SDK's help screen (not on any registry): it holds the SDK's FAQ, support
// form and offer history (app/survey), one at a time, picked by the buttons above them; the support
// form gets the publisher's customization when the screen has one.
package com.adscendmedia.sdk.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.adscendmedia.sdk.rest.response.ADProfileResponse;
import com.velvobex.R;

import app.survey.FaqFragment;
import app.survey.OfferHistoryFragment;
import app.survey.SupportFragment;

public class HelpActivity extends AppCompatActivity {
    public ADProfileResponse.Customization customization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obroro_activity_help);
        findViewById(R.id.obroro_help_faq).setOnClickListener(v -> show(new FaqFragment()));
        findViewById(R.id.obroro_help_support).setOnClickListener(v -> {
            SupportFragment support = new SupportFragment();
            support.customization = customization;
            show(support);
        });
        findViewById(R.id.obroro_help_history).setOnClickListener(v -> show(new OfferHistoryFragment()));
        if (savedInstanceState == null) {
            show(new FaqFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.obroro_help_container, fragment).commit();
    }
}
