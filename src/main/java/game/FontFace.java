package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import java.util.Hashtable;

/**
 * A face to draw text with through a ScaledGraphics: one of the game's BitmapFonts, or a system
 * Font with a colour where no bitmap font is given. Alignment is BitmapFont's: 0 puts x at the
 * left edge, 1 at the right edge, any other value centres on x.
 */
public final class FontFace {

    private static final Hashtable faces = new Hashtable();
    private static FontFace plain;

    public BitmapFont bitmap;
    public Font font;
    public int color;

    public FontFace(BitmapFont bitmap) {
        this.bitmap = bitmap;
        this.font = Font.getDefaultFont();
        this.color = 0xFFFFFF;
    }

    public FontFace(Font font, int color) {
        this.font = font != null ? font : Font.getDefaultFont();
        this.color = color;
    }

    /**
     * The face of a bitmap font, one per font; a null font, or one whose glyph table was not
     * found (its art is not shipped), gives the plain face.
     */
    public static synchronized FontFace of(BitmapFont bitmap) {
        if (bitmap == null || BitmapFont.glyphRectsOf(bitmap) == null) {
            return plain();
        }
        FontFace face = (FontFace) faces.get(bitmap);
        if (face == null) {
            face = new FontFace(bitmap);
            faces.put(bitmap, face);
        }
        return face;
    }

    /**
     * The default system font in white.
     */
    public static synchronized FontFace plain() {
        if (plain == null) {
            plain = new FontFace(Font.getDefaultFont(), 0xFFFFFF);
        }
        return plain;
    }

    public int stringWidth(String text) {
        if (text == null) {
            return 0;
        }
        if (bitmap != null) {
            return bitmap.measureText(text);
        }
        return font.stringWidth(text) / scale();
    }

    public int height() {
        return font.getHeight() / scale();
    }

    /**
     * Draws the text with its top at y; see the class comment for align.
     */
    public void drawString(ScaledGraphics g, String text, int x, int y, int align) {
        if (text == null || g == null) {
            return;
        }
        if (bitmap != null) {
            bitmap.drawText(g, text, x, y, align);
            return;
        }
        if (g.graphics == null) {
            return;
        }
        int left = x;
        if (align == 1) {
            left = x - stringWidth(text);
        } else if (align != 0) {
            left = x - (stringWidth(text) >> 1);
        }
        Graphics gr = g.graphics;
        gr.setFont(font);
        gr.setColor(color);
        int s = scale();
        gr.drawString(text, left * s, y * s, Graphics.TOP | Graphics.LEFT);
    }

    private static int scale() {
        int s = Screen.getScale();
        return s > 0 ? s : 1;
    }
}
