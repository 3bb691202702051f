package fyber.core;

/**
 * Holder of the last parameter source of the request URL.
 */
public final class ExtendedParams {
  /**
   * Adds nothing, because getParams is the final empty map of ParamSources.Primary.
   */
  public static final class Provider extends ParamSources.Primary {
  }
}
