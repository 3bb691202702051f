package app.mediation;

/**
 * An ImmersiveConfig subtype built from one flag and two integers.
 */
public final class ImmersiveLayoutConfig extends ImmersiveConfig {
  public ImmersiveLayoutConfig(boolean flag, int first, int second) {}
}
