/*
 * Forwards to StringDecoder and BitmapFont: decodes a text slice, draws a string aligned with a
 * given font, and returns shared font instances.
 */
package game;

import java.util.Vector;

public final class TextLayout {
    public static String decode(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static void drawAligned(Object font, Object g, Object s, int x, int y, int align) { ((BitmapFont) font).drawText((ScaledGraphics) g, (String) s, x, y, align); }

    public static BitmapFont getSmallFont() { return BitmapFont.hintFont; }

    public static BitmapFont getTitleFont() { return BitmapFont.headerFont; }

    /**
     * Throws ClassCastException unless list is a Vector.
     */
    public static int size(Object list) { return ((Vector) list).size(); }
}
