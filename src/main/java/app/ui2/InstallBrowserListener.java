package app.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Install" on the no-browser dialog: opens the market page of a browser, then dismisses.
 */
public final class InstallBrowserListener implements DialogInterface.OnClickListener {

    public final Context context;

    public InstallBrowserListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market: scheme resolves only when a store app is installed.
        intent.setData(Uri.parse("market://details?id=com.android.chrome"));
        // Without a handler startActivity throws. That is ignored, and the dialog still closes.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            //NOP
        }
        dialog.dismiss();
    }
}
