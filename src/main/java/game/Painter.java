/*
 * Fills a rectangle through a ScaledGraphics passed as an untyped object.
 */
package game;

public final class Painter {
    public static void fillRect(Object g, int x, int y, int width, int height) { ((ScaledGraphics) g).fillRect(x, y, width, height); }
}
