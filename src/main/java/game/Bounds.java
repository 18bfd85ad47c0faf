/*
 * Mutable holder for an origin, size and depth; both constructors set only the origin, leaving
 * size and depth at zero.
 */
package game;

public final class Bounds {

  public int originX, originY, width, height;
  public int depth;

  public Bounds() {
    originX = 0;
    originY = 0;
  }

  public Bounds(int x, int y) {
    originX = x;
    originY = y;
  }

  public static void clearStatics() {
  }

  public static void initStatics() {

  }

  static {
    Static.regClass(122);
    initStatics();
  }

}
