/*
 * Callbacks for selecting, updating and cancelling an item, plus its URL and title.
 */
package unnamed;

public interface Listener {
  void onSelect();
  void onUpdate();
  void onCancel();
  String getUrl();
  String getTitle();
}
