/*
 * Reads the shared ScaledGraphics zoom, returns a fixed flag of 1, and fills rectangles through
 * fillRectDirect.
 */
package game;

public final class Screen {
    public static int getScale() { return ScaledGraphics.zoom; }

    public static int getFlag() { return 1; }

    public static void fillRect(Object g, int x, int y, int width, int height) { ((ScaledGraphics) g).fillRectDirect(x, y, width, height); }
}
