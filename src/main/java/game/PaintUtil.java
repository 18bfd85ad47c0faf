/*
 * Points the player's target fields at a cached head entry or at entries from a shared list, and
 * draws through guarded Graphics wrappers. The static block runs initStatics, which fills the
 * encoded text and clears cachedEntry; clearStatics empties the same shared state. tick makes the
 * head pending and searches the list for a match, reporting on the default channel when none is
 * found. processQueue scans the whole list and makes qualifying entries pending.
 */
package game;

import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;

import javax.microedition.lcdui.Graphics;

public final class PaintUtil {
    public static boolean active;
    /**
     * Only ever assigned null in this class: by tick when no match is found, and by processQueue
     * when a head exists.
     */
    public static CacheValue cachedEntry;
    // Encoded text, decoded through StringTable.slice
    private static short[] encodedText;

    static {
        Static.regClass(147);
        initStatics();
    }

    public static void initStatics() {
        // Holds 44 values: tick reads the first 34 with key 1990 and the last 10 with key 1002.
        encodedText = new short[]{1750, 1829, 2022, 1966, 1971, 6449, 2022, 1953, 1967, 6441, 2022, 1963, 6435, 1957, 2022,
                1970, 1967, 1836, 1971, 2022, 1954, 1961, 2022, 1965, 1966, 1842, 1960, 1953, 2022, 1970, 1966, 6499,
                1983, 2022, 970, 926, 920, 901, 900, 909, 970, 903, 907, 922};
        cachedEntry = null;
    }

    /**
     * Clears all four of the player's target fields, fetching the player again for each one.
     */
    public static void clearTargets() {
        Registry.getPlayer().selected = null;
        Registry.getPlayer().pending = null;
        Registry.getPlayer().hovered = null;
        Registry.getPlayer().tracked = null;
    }

    /**
     * Draws a yellow line from the player's position to the given target, both shifted into view
     * by the same offsets.
     */
    public static void drawLineTo(ScaledGraphics g, CacheValue target) {
        PaintUtil.setColor(Bits.graphicsOf(g), 255, 255, 0);
        // For example, a sprite x of 100 with offsetX 40 gives a screen x of 60; the y values use
        // Bytes.offsetY in the same way.
        PaintUtil.drawLine(Bits.graphicsOf(g), ThreadUtil.spriteX(Registry.getPlayer()) - StringTable.offsetX(), ThreadUtil.spriteY(Registry.getPlayer()) - Bytes.offsetY(), ThreadUtil.spriteX(target) - StringTable.offsetX(), ThreadUtil.spriteY(target) - Bytes.offsetY());
    }

    public static void tick() {
        if (Registry.getCacheHead() == null) {
            return;
        }
        // Skips when the head is already pending, and runs only when the frame tick is a multiple
        // of 15.
        if (ThreadUtil.getPending(Registry.getPlayer()) == Registry.getCacheHead() || Bytes.getTick() % 15 != 0) {
            return;
        }
        ThreadUtil.clearTargets();
        Registry.getPlayer().pending = Registry.getCacheHead();
        CacheValue head = Registry.getCacheHead();
        CacheValue found = null;
        // Linear search that skips null entries and stops at the first one matching the head. With
        // three entries where only index 1 matches, found becomes entry 1.
        int j = 0;
        while (true) {
            if (j >= Bits.sizeOf(Registry.getList())) break;
            CacheValue candidate = (CacheValue) StringTable.getEntry(Registry.getList(), j);
            if (candidate == null || !ThreadUtil.matches(candidate, head)) ++j; else {
                found = candidate;
                break;
            }
        }
        if (found == null) {
            // The message is text slice 0–34, then the head's key, then slice 34–44.
            String label = TextUtil.stringOf(Clock.append(Clock.append(new StringBuilder(StringTable.slice(getEncodedText(), 0, 34, 1990)), Bits.keyOf(Registry.getCacheHead())), StringTable.slice(getEncodedText(), 34, 10, 1002)));
            Registry.write(Bits.defaultChannel(), label, 0);
            cachedEntry = null;
        }
    }

    public static void processQueue() {
        if (Registry.getCacheHead() != null) {
            cachedEntry = null;
        }
        // Every entry is checked, and each qualifying entry overwrites pending, so the last one
        // wins. If entries 0 and 2 both qualify, pending ends as entry 2.
        int j = 0;
        while (j < Bits.sizeOf(Registry.getList())) {
            CacheValue entry = (CacheValue) StringTable.getEntry(Registry.getList(), j);
            if (Bytes.isValid(entry) && Clock.isExpired(entry) && Registry.isQueued(Bits.keyOf(entry))) {
                ThreadUtil.clearTargets();
                Registry.getPlayer().pending = entry;
            }
            ++j;
        }
    }

    public static void setColor(Object o, int red, int green, int blue) {
        // Sets the colour only when the check is negative; o must be a Graphics or the cast throws.
        if (StringTable.colorCheck() < 0) {
            ((Graphics) o).setColor(red, green, blue);
        }
    }

    public static short[] getEncodedText() {
        short[] result;
        // Returns null when checkValue is zero or positive, and tick passes that result straight
        // into slice.
        if (Clock.checkValue() < 0) {
            result = PaintUtil.encodedText;
        } else {
            result = null;
        }
        return result;
    }

    public static void drawLine(Object o, int x1, int y1, int x2, int y2) {
        if (ThreadUtil.lineCheck() < 0) {
            ((Graphics) o).drawLine(x1, y1, x2, y2);
        }
    }

    public static void clearStatics() {
        active = false;
        cachedEntry = null;
        // Left null until initStatics runs again.
        encodedText = null;
    }
}
