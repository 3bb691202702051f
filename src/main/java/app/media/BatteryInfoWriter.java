/*
 * Writes battery state into a payload Bundle under device, then battery, as is_charging and
 * battery_level, reusing or creating each nested bundle.
 */
package app.media;

import android.os.Bundle;

public final class BatteryInfoWriter implements BundleContributor {

    public final double batteryLevel;
    public final boolean charging;

    @Override
    public final void contribute(Object bundle) {
        Bundle payload = (Bundle) bundle;
        Bundle deviceBundle = Bundles.getOrCreate(payload, "device");
        // Storing the bundle back under its key keeps it attached whether getOrCreate returned the
        // stored bundle or a new one.
        payload.putBundle("device", deviceBundle);
        Bundle batteryBundle = Bundles.getOrCreate(deviceBundle, "battery");
        deviceBundle.putBundle("battery", batteryBundle);
        batteryBundle.putBoolean("is_charging", charging);
        batteryBundle.putDouble("battery_level", batteryLevel);
    }

    public BatteryInfoWriter(double level, boolean charging) {
        batteryLevel = level;
        this.charging = charging;
    }
}
