/*
 * Once the emulator has loaded, replaces the stored entry table with four test rows. The tests
 * then check how Hud.refresh picks and applies a stored selection, the code lookups of Registry
 * and ResourceTable, the report printed past 1000 entries, and ConfigLoader's two texts. restore
 * writes the saved table bytes back, reloads the tables, clears the selection and refreshes.
 */
package game;

import static org.junit.Assert.*;

import app.main.Emulator;
import app.main.GameCanvas;
import app.main.GameMidlet;
import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Hud.refresh's stored selection, the descriptor and packet lookups, the size reports, ConfigLoader. */
public class LookupsTest {

    private static byte[] savedTable;

    private static String tableName() { return ThreadUtil.decodeName(Bootstrap.getShorts(), 19, 6, 2956); }

    private static String selectionKey() { return Nodes.decode(Hud.getShortTable(), 13, 8, 0x8EF); }

    private static String line(String value) { return value + StringDecoder.decodeChars(Bootstrap.getShorts(), 11, 1, 2095); }

    /**
     * Joins key, text, code and category with a decoded separator and ends the line, so the
     * category is the last field.
     */
    private static String row(String key, String text, int code, int category) {
        String tab = StringDecoder.decodeChars(Bootstrap.getShorts(), 18, 1, 2455);
        return line(key + tab + text + tab + code + tab + category);
    }

    @BeforeClass
    public static void boot() throws Exception {
        Emulator.start();
        assertTrue(Emulator.await(() -> Registry.isLoaded() && !(GameCanvas.current instanceof Hud)));
        // Kept raw so restore can write back exactly what was stored.
        savedTable = StringTable.loadBytes(tableName());
        // one entry in category 0, two in the default category 1, one in category 2
        Bootstrap.load(row("a", "h0", 10, 0) + row("b", "h1", 11, 1) + row("c", "h2", 12, 1) + row("d", "h3", 13, 2) + line("1") + "1");
    }

    @AfterClass
    public static void restore() {
        Clock.storeBytes(tableName(), savedTable);
        Bootstrap.loadTables();
        ThreadUtil.store(selectionKey(), -1);
        Hud.refresh();
    }

    /**
     * After a refresh, the stored setting, label, image and entry code all come from the same row.
     */
    private static void assertSelectionApplied(int index) {
        assertEquals(index, Clock.getSetting(selectionKey()));
        assertEquals(Bootstrap.descriptions[index], GameMidlet.appLabel);
        assertSame(Logger.getEntryImages()[index], GameMidlet.cachedImage);
        assertEquals(Short.valueOf(Bootstrap.codes[index]), Catalog.entry);
    }

    @Test
    public void noStoredSelectionPicksAnEntryOfTheDefaultCategory() {
        ThreadUtil.store(selectionKey(), -1);
        Hud.refresh();
        // With nothing stored, the pick falls on one of the two category-1 rows, at indexes 1 and
        // 2.
        assertTrue(Selection.index == 1 || Selection.index == 2);
        assertSelectionApplied(Selection.index);
    }

    @Test
    public void storedSelectionIsUsed() {
        ThreadUtil.store(selectionKey(), 3);
        Hud.refresh();
        assertEquals(3, Selection.index);
        assertSelectionApplied(3);
    }

    @Test
    public void storedSelectionOutOfRangeFallsBackToTheDefault() {
        // 9 lies past the four rows, so it is treated like no selection.
        ThreadUtil.store(selectionKey(), 9);
        Hud.refresh();
        assertTrue(Selection.index == 1 || Selection.index == 2);
        assertSelectionApplied(Selection.index);
    }

    @Test
    public void descriptorsAndPacketsAreFoundByTheirCode() {
        Descriptor first = new Descriptor((short) 701, (byte) 1, (byte) 0, "x", "y", 0, (short) 1, (short) 5, true);
        Descriptor second = new Descriptor((short) 702, (byte) 2, (byte) 0, "z", "w", 0, (short) 1, (short) 5, false);
        game.Registry.register(first);
        game.Registry.register(second);
        assertSame(first, game.Registry.getEntry((short) 701));
        assertSame(second, game.Registry.getEntry((short) 702));
        assertNull(game.Registry.getEntry((short) 703));

        Packet one = new Packet();
        // A packet is found by its flags value.
        one.flags = 801;
        Packet two = new Packet();
        two.flags = 802;
        ResourceTable.register(one);
        ResourceTable.register(two);
        assertSame(one, ResourceTable.lookup((short) 801));
        assertSame(two, ResourceTable.lookup((short) 802));
        assertNull(ResourceTable.lookup((short) 803));
    }

    /** Adds until the collection holds 1001 entries, then one more; only that one is reported. */
    private static void assertReportedPast1000(String label, Runnable addOne, java.util.concurrent.Callable<Integer> size) throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Autoflush makes each report visible in the buffer at once; the finally block restores
        // System.err even when a check fails.
        System.setErr(new PrintStream(seen, true));
        try {
            while (size.call() < 1001) {
                addOne.run();
            }
            // Up to 1001 entries nothing mentions the label; the 1002nd add prints it, and the
            // entry is still kept.
            assertFalse(seen.toString().contains(label));
            addOne.run();
        } finally {
            System.setErr(err);
        }
        assertTrue(seen.toString().contains(label));
        assertEquals(1002, (int) size.call());
    }

    @Test
    public void listAndTableReportPast1000Entries() throws Exception {
        BoundedList list = new BoundedList("lk-list");
        assertReportedPast1000("lk-list", () -> list.addElement(new Object()), list::size);
        assertTrue(list.lastElement() != list.firstElement());
        LimitedTable table = new LimitedTable("lk-table");
        // Keys 0, 1, 2 and so on never repeat, so every put grows the table.
        assertReportedPast1000("lk-table", () -> table.put(Integer.valueOf(table.size()), "v"), table::size);
    }

    @Test
    public void loaderWritesOneOfItsTwoTexts() {
        assertSame(ConfigLoader.getInstance(), ConfigLoader.getInstance());
        // With pointerUp set, updateFlag clears the flag and writes the second text; with it
        // unset, updateFlag sets the flag and writes the first text.
        GameCanvas.pointerUp = true;
        ConfigLoader.updateFlag();
        GameCanvas.pointerUp = false;
        assertFalse(CacheValue.flag);
        assertEquals(StringDecoder.decodeChars(ConfigLoader.getData(), 0, 11, 905), StringTable.getSecond());

        ConfigLoader.updateFlag();
        assertTrue(CacheValue.flag);
        assertEquals(StringDecoder.decodeChars(ConfigLoader.getData(), 11, 11, 1825), StringTable.getFirst());

        ConfigLoader.loadStrings();
        // loadStrings leaves 3 values while the clock runs and 5 otherwise.
        assertEquals(Clock.isRunning() ? 3 : 5, Player.stringValues.length);
    }
}
