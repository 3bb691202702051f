package app.mediation;

/**
 * The constructor arguments are ignored and no state is kept.
 */
public final class ImmersiveWindowConfig extends androidx.activity.o_2 {
  public ImmersiveWindowConfig(boolean flag, int first, int second) {}
}
