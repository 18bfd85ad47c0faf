/*
 * Plain data record for one packet's counters, timing, label, header record and window size; the
 * constructor sets only closed.
 */
package game;

public final class Packet {
  public int length, sequence;
  public int ackCount, retries;
  public short flags, priority;
  public long timestamp, duration;
  public String label;
  public ItemRecord header;
  public int windowSize;
  public boolean closed;

  public Packet() {
    closed = false;

  }

  public static void clearStatics() {
  }

  public static void initStatics() {

  }

  static {
    Static.regClass(57);
    initStatics();
  }

}
