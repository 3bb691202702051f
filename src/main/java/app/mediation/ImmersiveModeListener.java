/*
 * Single-method callback told the current immersive-mode state on each update.
 */
package app.mediation;

public interface ImmersiveModeListener {
  void onImmersiveModeUpdated(boolean isInImmersiveMode);
}
