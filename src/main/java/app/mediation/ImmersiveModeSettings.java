package app.mediation;

/**
 * An ImmersiveConfig subtype built from one flag and two integers.
 */
public final class ImmersiveModeSettings extends ImmersiveConfig {
  public ImmersiveModeSettings(boolean flag, int first, int second) {}
}
