/*
 * An ImmersiveConfig subtype built from one flag and two integers.
 */
package app.mediation;

public final class ImmersiveFlagsConfig extends ImmersiveConfig {
  public ImmersiveFlagsConfig(boolean flag, int first, int second) {}
}
