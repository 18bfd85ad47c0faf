/*
 * Callback that receives an integer event kind with an untyped payload object.
 */
package game;

public interface EventSink {
  void onEvent(int kind, Object payload);
}
