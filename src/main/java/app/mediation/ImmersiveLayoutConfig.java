package app.mediation;

/**
 * The constructor arguments are ignored and no state is kept.
 */
public final class ImmersiveLayoutConfig extends androidx.activity.o_2 {
  public ImmersiveLayoutConfig(boolean flag, int first, int second) {}
}
