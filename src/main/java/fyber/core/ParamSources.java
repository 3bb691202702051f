package fyber.core;

import java.util.Collections;
import java.util.Map;

/**
 * Parameter sources that the request URL names by their order; this app sends nothing through them.
 */
public final class ParamSources {
  /**
   * getParams is final, so no subclass can add parameters.
   */
  public static class Primary implements ParamProvider {
    @Override
    public final Map<String, String> getParams() {
      // The map is immutable: putting into it throws UnsupportedOperationException.
      return Collections.emptyMap();
    }
  }

  public static final class Basic extends Primary {
  }

  public static final class Secondary extends Primary {
  }

  public static final class Tertiary extends Primary {
  }

  public static final class Trailing extends Primary {
  }
}
