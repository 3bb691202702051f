package app.rewarded;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.adscendmedia.sdk.ui.RewardedVideoActivity;

/**
 * Opens the link from activity.link.url in another app, then closes this screen so going back skips it.
 */
public final class OpenLinkClickListener implements View.OnClickListener {
  public OpenLinkClickListener(RewardedVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.link.url));
    activity.startActivity(i);
    activity.finish();
  }

  public final RewardedVideoActivity activity;
}
