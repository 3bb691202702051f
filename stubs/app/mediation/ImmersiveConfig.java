// Stand-in for the Google Mobile Ads base (not served) of the immersive-mode configs in app.mediation,
// which keep no state.
package app.mediation;

public class ImmersiveConfig {
}
