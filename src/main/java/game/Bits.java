package game;

import app.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing helpers of the menu and small accessors.
 */
public final class Bits {

    /** Value set by ConfigLoader.initAll and reset by Bootstrap.prepare. */
    public static int value;
    /** State reset when Bootstrap.setUp starts a session. */
    public static int state;

    /** Marker sheet of the menu: three 7 x 7 rows. */
    private static Image tileSheet;
    private static ChannelState channel;
    /** Colour of the bar under the selected menu slot. */
    public static final int SELECTED_COLOR = 0x2A4A8A;

    public static String decode(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static short parseShort(Object s) { return Short.parseShort(((String) s).trim()); }

    public static void setValue(int v) { value = v; }

    public static void setState(int s) { state = s; }

    public static int sizeOf(Object list) { return ((Vector) list).size(); }

    public static Graphics graphicsOf(Object g) { return ((ScaledGraphics) g).graphics; }

    public static int keyOf(Object value) { return ((CacheValue) value).key; }

    public static int getRight(Object block) { return ((BlockRecord) block).endX; }

    public static int getCenterX() { return app.main.Registry.getWidth() / 2; }

    public static int getTextColor() { return FontFace.plain().color; }

    public static FontFace getSmallFont() { return FontFace.plain(); }

    /** Second text of the menu's option slot. */
    public static String newLabel() { return GameMidlet.appLabel; }

    public static String getAppLabel() { return GameMidlet.appLabel; }

    public static ChannelState defaultChannel() {
        if (channel == null) {
            channel = new ChannelState();
        }
        return channel;
    }

    public static Image getTileSheet() {
        if (tileSheet == null) {
            tileSheet = Image.createImage(7, 21);
        }
        return tileSheet;
    }

    /**
     * Draws s at x, y: align 0 from the left, 1 from the right, other values centred. A bitmap
     * font draws its own colours; a system font or face is drawn in the colour given.
     */
    public static void drawString(Object font, Object g, Object s, int x, int y, int align, int color) {
        if (font instanceof BitmapFont) {
            FontFace.of((BitmapFont) font).drawString((ScaledGraphics) g, (String) s, x, y, align);
            return;
        }
        FontFace face = font instanceof FontFace ? new FontFace(((FontFace) font).font, color)
                : new FontFace(font instanceof Font ? (Font) font : null, color);
        face.drawString((ScaledGraphics) g, (String) s, x, y, align);
    }

    /**
     * Draws a menu item (its text at its place, the label centred under it), or a panel screen. A
     * visible item (Bootstrap.tick makes only the selected slot visible) stands on a bar.
     */
    public static void render(Object item, Object g) {
        if (item instanceof Entity) {
            ((Entity) item).paint((ScaledGraphics) g);
            return;
        }
        FontSpec spec = (FontSpec) item;
        ScaledGraphics sg = (ScaledGraphics) g;
        if (spec.highlighted) {
            int h = FontFace.plain().height();
            sg.fillRect(0, spec.y - 1, getCenterX() * 2, spec.label != null ? 2 * h + 4 : h + 2, SELECTED_COLOR);
        }
        if (spec.text != null) {
            FontFace.plain().drawString(sg, spec.text, spec.textX, spec.y, 0);
        }
        if (spec.label != null) {
            FontFace.plain().drawString(sg, spec.label, getCenterX(), spec.y + FontFace.plain().height() + 2, 2);
        }
    }

    /** Darkens the area by half. */
    public static void shadeRect(Object g, int x, int y, int w, int h) {
        Graphics gr = ((ScaledGraphics) g).graphics;
        int s = ScaledGraphics.zoom > 0 ? ScaledGraphics.zoom : 1;
        int pw = w * s;
        int ph = h * s;
        if (gr == null || pw <= 0 || ph <= 0) {
            return;
        }
        // Every other row in black: MIDP has no blended fill, and drawRGB's alpha is not kept here.
        gr.setColor(0);
        for (int j = 1; j < ph; j += 2) {
            gr.drawLine(x * s, y * s + j, x * s + pw - 1, y * s + j);
        }
    }
}
