/*
 * Checks that TimestampParams reports the default time zone id and a timestamp in whole seconds,
 * bounded by second-truncated clock readings taken just before and after the call.
 */
package fyber.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;

public class TimestampParamsTest {

    @Test
    public void givesTimezoneAndCurrentTimeInSeconds() {
        long before = System.currentTimeMillis() / 1000L;
        Map<String, String> params = new TimestampParams().getParams();
        long after = System.currentTimeMillis() / 1000L;

        assertEquals(TimeZone.getDefault().getID(), params.get("timezone_id"));
        long timestamp = Long.parseLong(params.get("timestamp"));
        assertTrue(timestamp >= before && timestamp <= after);
    }
}
