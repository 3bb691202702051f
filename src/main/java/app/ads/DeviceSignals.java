/*
 * Base set of device queries with mostly fixed answers: support is always false, volume 0,
 * configuration changes unhandled and the failure code 1001, and the lifecycle hooks do nothing.
 * Only getNetworkType asks the platform, through TelephonyManager.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

public class DeviceSignals {
    /**
     * The int argument is ignored.
     */
    public DeviceSignals(int i) {}

    public int getFailureCode(Context context, TelephonyManager telephonyManager) {
        return 1001;
    }

    public int getNetworkType(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
    }

    public void onActivityPaused(Activity activity) {}

    public void onInit(Context context) {}

    public boolean isSupported(Context context) {
        return false;
    }

    public int getVolume(AudioManager audioManager) {
        return 0;
    }

    public boolean handleConfigChange(Activity activity, Configuration configuration) {
        return false;
    }
}
