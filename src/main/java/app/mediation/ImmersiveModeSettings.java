package app.mediation;

/**
 * The constructor arguments are ignored and no state is kept.
 */
public final class ImmersiveModeSettings extends androidx.activity.o_2 {
  public ImmersiveModeSettings(boolean flag, int first, int second) {}
}
