package fyber.core;

import java.util.Collections;
import java.util.Map;

/**
 * A parameter source that the request URL names; this app sends nothing through it.
 */
public final class CoreParams implements ParamProvider {
  @Override
  public final Map<String, String> getParams() {
    return Collections.emptyMap();
  }
}
