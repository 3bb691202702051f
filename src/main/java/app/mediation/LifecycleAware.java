/*
 * Deprecated contract for receiving destroy, pause and resume lifecycle notifications.
 */
package app.mediation;

@Deprecated
public interface LifecycleAware {
  void onDestroy();

  void onPause();

  void onResume();
}
