package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import app.batch.NetworkClient;

/**
 * Tells the SDK's host how many days ago the app was installed, when the host asks for it.
 */
public final class RetentionChecker {
    public final void check(Context context) {
        // The thread holds the application context, not an Activity that may be destroyed
        // meanwhile.
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            try {
                long installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
                // Whole days, rounded down: 36 hours after install gives 1.
                long days = (System.currentTimeMillis() - installed) / DateUtils.DAY_IN_MILLIS;
                NetworkClient.request(app, "Offers/sdk_retention", "&days=" + days);
            } catch (Exception ex) {
                // Any failure, from the package lookup or the request, is only printed.
                ex.printStackTrace();
            }
        }).start();
    }
}
