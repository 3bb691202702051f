package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the market listing of the specified app
 */
public final class MarketLinkListener implements DialogInterface.OnClickListener {

    public final String packageName;
    public final Activity activity;

    public MarketLinkListener(Activity activity, String packageName) {
        this.packageName = packageName;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String appPackageName = packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://" + appPackageName));
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
