package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the market listing of the specified app
 */
public final class MarketLinkListener implements DialogInterface.OnClickListener {

    public final String link;
    public final Activity activity;

    public MarketLinkListener(Activity activity, String link) {
        this.link = link;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://" + link));
        activity.startActivity(intent);
        // Reached only if startActivity returns without throwing.
        dialog.dismiss();
    }
}
