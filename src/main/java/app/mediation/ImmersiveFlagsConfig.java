package app.mediation;

/**
 * The constructor arguments are ignored and no state is kept.
 */
public final class ImmersiveFlagsConfig extends androidx.activity.o_2 {
  public ImmersiveFlagsConfig(boolean flag, int first, int second) {}
}
