package game;

public final class Packet2 {
  public int length, sequence;
  public int ackCount, retries;
  public short flags, priority;
  public long timestamp, deadline;
  public String label;
  public ItemRecord header;
  public int windowSize;
  public boolean closed;

  /**
   * Other fields keep their defaults: numbers 0, label and header null.
   */
  public Packet2() {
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
