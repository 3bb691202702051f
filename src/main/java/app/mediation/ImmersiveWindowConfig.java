package app.mediation;

/**
 * An ImmersiveConfig subtype built from one flag and two integers.
 */
public final class ImmersiveWindowConfig extends ImmersiveConfig {
  public ImmersiveWindowConfig(boolean flag, int first, int second) {}
}
