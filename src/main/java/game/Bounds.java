package game;

public final class Bounds {

  public int originX, originY, width, height;
  public int depth;

  /**
   * Neither constructor sets width, height or depth, so they start at 0.
   */
  public Bounds() {
    originX = 0;
    originY = 0;
  }

  public Bounds(int x, int y) {
    originX = x;
    originY = y;
  }

  public static void clears() {
  }

  public static void cinitclone() {

  }

  static {
    Static.regClass(122);
    cinitclone();
  }

}
