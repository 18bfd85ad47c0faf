/*
 * Callback with a no-argument refresh and a two-string refresh.
 */
package game;

public interface Refreshable {
  void refresh();
  void refresh(String first, String second);
}
