/*
 * Parameter provider, registered as id 7 in UrlBuilder, that supplies the default time zone id
 * (fixed at construction) and the current Unix time in seconds.
 */
package fyber.core;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public final class TimestampParams implements ParamProvider {
  public HashMap params;
  
  public TimestampParams() {
    this.params = new HashMap<Object, Object>(2);
    this.params.put("timezone_id", TimeZone.getDefault().getID());
  }
  
  @Override
  public final synchronized Map<String, String> getParams() {
    // The same map is updated and returned on every call; e.g. 12345678 ms is stored as "12345".
    this.params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
    return this.params;
  }
}
