/*
 * Callbacks for incoming buffers, readiness changes and closure.
 */
package game;

public interface StateListener {

	public void onReadable(PacketBuffer msg);

	public void onReadable(boolean open);

	public void onWritable(boolean open);

	public void onClosed(boolean broken);
}
