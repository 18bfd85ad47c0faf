/*
 * Forwards to StringDecoder and BitmapFont: decodes a text slice, draws text with a shadow font,
 * and returns the shared value and tooltip fonts.
 */
package game;

public final class TextRenderer {
    public static String decode(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    /**
     * Both font arguments must be BitmapFont instances, or the cast throws.
     */
    public static void drawAlignedWithShadow(Object font, Object g, Object s, int x, int y, int align, Object shadow) { ((BitmapFont) font).drawTextWithShadow((ScaledGraphics) g, (String) s, x, y, align, (BitmapFont) shadow); }

    public static BitmapFont getMediumFont() { return BitmapFont.valueFont; }

    public static BitmapFont getTipFont() { return BitmapFont.tooltipFont; }
}
