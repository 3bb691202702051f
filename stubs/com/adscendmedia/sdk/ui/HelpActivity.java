// Stand-in for the survey SDK's help screen (not on any registry): it holds the SDK's FAQ, support
// form and offer history (app/survey), one at a time, picked by the buttons above them; the support
// form gets the publisher's customization once the screen has loaded it (FetchProfileTask).
package com.adscendmedia.sdk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.adscendmedia.sdk.rest.response.ADProfileResponse;
import com.velvobex.R;

import app.network.ResponseCallback;
import app.survey.FaqFragment;
import app.survey.OfferHistoryFragment;
import app.survey.SupportFragment;
import obroro.sdk.request.FetchProfileTask;
import obroro.sdk.request.ObroroClient;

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
        new Thread(new FetchProfileTask(ObroroClient.getInstance(), ObroroClient.apiKey, ObroroClient.deviceId,
                new Handler(Looper.getMainLooper()), new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, Object profile) {
                        customization = ((ADProfileResponse) profile).customization;
                    }

                    @Override
                    public void onFailure(int code, String reason) {
                    }
                })).start();
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.obroro_help_container, fragment).commit();
    }
}
