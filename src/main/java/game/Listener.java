/*
 * Implementers receive a PacketBuffer through onEvent when an event is delivered.
 */
package game;

public interface Listener {
	void onEvent(PacketBuffer buffer);
}
