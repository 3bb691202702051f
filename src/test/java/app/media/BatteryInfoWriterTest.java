/*
 * Checks that BatteryInfoWriter merges battery figures into an existing device bundle instead of
 * replacing it, using Robolectric's Bundle.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoWriterTest {

    @Test
    public void writesTheBatteryFiguresUnderDeviceKeepingWhatIsThere() {
        Bundle signals = new Bundle();
        Bundle device = new Bundle();
        device.putString("model", "test");
        signals.putBundle("device", device);

        // The level 0.5 and the flag true must come back as battery_level and is_charging, and the
        // 0.0 delta demands the exact double.
        new BatteryInfoWriter(0.5, true).contribute(signals);

        Bundle written = signals.getBundle("device");
        assertEquals("test", written.getString("model"));
        assertTrue(written.getBundle("battery").getBoolean("is_charging"));
        assertEquals(0.5, written.getBundle("battery").getDouble("battery_level"), 0.0);
    }
}
