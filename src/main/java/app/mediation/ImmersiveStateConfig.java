package app.mediation;

/**
 * An ImmersiveConfig subtype built from one flag and two integers.
 */
public final class ImmersiveStateConfig extends ImmersiveConfig {
  public ImmersiveStateConfig(boolean flag, int first, int second) {}
}
