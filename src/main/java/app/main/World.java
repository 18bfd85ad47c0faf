package app.main;

import game.CacheValue;
import game.FontFace;
import game.FontSpec;
import game.ScaledGraphics;
import game.StringDecoder;

import java.util.Vector;

/**
 * The game world as the overlay (WorldOverlay) draws it: the player, the things around it, the
 * area name and an open table of rows.
 */
public final class World {

    public static CacheValue playerValue = new CacheValue();
    public static Vector entityList = new Vector();
    public static String areaName = "";
    public static Vector tableValue;

    private World() {
    }

    public static CacheValue player() {
        return playerValue;
    }

    public static Vector entities() {
        return entityList;
    }

    public static String area() {
        return areaName;
    }

    /**
     * The open table, or null when none is open.
     */
    public static Vector table() {
        return tableValue;
    }

    /**
     * Draws the rows of the table (menu items by their text, other rows as text) in a box at the
     * bottom of the screen.
     */
    public static void drawTable(ScaledGraphics g, Object table) {
        Vector rows = (Vector) table;
        FontFace font = FontFace.plain();
        int lineHeight = font.height() + 2;
        int n = rows.size();
        int top = StringTable.getHeight() - n * lineHeight - 4;
        g.fillRect(0, top, screenWidth(), n * lineHeight + 4, 0x000000);
        for (int i = 0; i < n; i++) {
            Object row = rows.elementAt(i);
            String text = row instanceof FontSpec ? ((FontSpec) row).text : String.valueOf(row);
            font.drawString(g, text, 4, top + 2 + i * lineHeight, 0);
        }
    }

    public static boolean isFriendly(Object value) {
        return ((CacheValue) value).friendly;
    }

    public static boolean equalsText(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int screenWidth() {
        return Registry.getWidth();
    }

    public static String decodeChars(short[] table, int offset, int length, int key) {
        return StringDecoder.decodeChars(table, offset, length, key);
    }

    public static void addEntity(CacheValue value) {
        entityList.addElement(value);
    }
}
