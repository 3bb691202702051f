/*
 * Callback told the index of an item that changed or was removed.
 */
package app.rewarded;

public interface IndexChangeListener {
  void onItemChanged(int itemIndex);

  void onItemRemoved(int itemIndex);
}
