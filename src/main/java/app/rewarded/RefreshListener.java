package app.rewarded;

/**
 * Single-method callback invoked when a refresh is requested.
 */
public interface RefreshListener {
  void onRefresh();
}
