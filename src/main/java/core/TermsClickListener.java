package core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velvobex.R;
import com.ixtarel.sdk.SurveysWelcomeActivity;

/**
 * Terms on the welcome screen: opens the SDK's terms page in the browser.
 */
public final class TermsClickListener implements View.OnClickListener {

    public final SurveysWelcomeActivity activity;

    public TermsClickListener(SurveysWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The address comes from the string resource ixtarel_terms_url and opens in whichever app
        // handles ACTION_VIEW for it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.ixtarel_terms_url))));
    }
}
