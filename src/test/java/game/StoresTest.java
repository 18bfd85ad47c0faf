/*
 * Checks the record-store helpers and the entry table against a started game. Small values are
 * written and read back under test keys, and stores are removed one at a time and all at once.
 * Bootstrap.load must write a byte table that Bootstrap.loadTables later reads back into its
 * arrays. The game's own table is saved in boot() and written back and reloaded after all tests,
 * and removeOneStoreThenAll restores the stores it wipes.
 */
package game;

import static org.junit.Assert.*;

import app.main.Emulator;
import app.main.GameCanvas;
import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import javax.microedition.rms.RecordStore;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Record stores through RecordStoreHelper and the entry table of Bootstrap.load / loadTables. */
public class StoresTest {

    /**
     * The table bytes as found at start, written back by restoreTable.
     */
    private static byte[] savedTable;

    private static String tableName() { return ThreadUtil.decodeName(Bootstrap.getShorts(), 19, 6, 2956); }

    /**
     * Joins the four values with one decoded separator and ends the row with another; that second
     * separator also splits the two trailing values given to load.
     */
    private static String row(String key, String text, int code, int category) {
        String tab = StringDecoder.decodeChars(Bootstrap.getShorts(), 18, 1, 2455);
        return key + tab + text + tab + code + tab + category + StringDecoder.decodeChars(Bootstrap.getShorts(), 11, 1, 2095);
    }

    @BeforeClass
    public static void boot() throws Exception {
        Emulator.start();
        // Waits until the registry has loaded and the current screen is not the Hud before taking
        // the table bytes.
        assertTrue(Emulator.await(() -> Registry.isLoaded() && !(GameCanvas.current instanceof Hud)));
        savedTable = StringTable.loadBytes(tableName());
    }

    @AfterClass
    public static void restoreTable() {
        Clock.storeBytes(tableName(), savedTable);
        Bootstrap.loadTables();
    }

    @Test
    public void byteStringAndBytesPairsReadBack() throws Exception {
        ThreadUtil.store("t.byte", 5);
        assertEquals(5, Clock.getSetting("t.byte"));
        // Only the low 8 bits are kept, as a signed byte: 300 reads as 300 - 256 = 44, and 200 as
        // -56.
        ThreadUtil.store("t.byte", 300);
        assertEquals(44, Clock.getSetting("t.byte"));
        ThreadUtil.store("t.byte", 200);
        assertEquals(-56, Clock.getSetting("t.byte"));

        RecordStoreHelper.writeString("t.text", "abc");
        assertEquals("abc", StringTable.getSetting("t.text"));
        // Non-ASCII characters must survive the round trip.
        RecordStoreHelper.writeString("t.text", "d\u00e9j\u00e0 \u20ac");
        assertEquals("d\u00e9j\u00e0 \u20ac", StringTable.getSetting("t.text"));

        Clock.storeBytes("t.bytes", new byte[] {1, 2, 3});
        assertArrayEquals(new byte[] {1, 2, 3}, StringTable.loadBytes("t.bytes"));
        Clock.storeBytes("t.bytes", new byte[] {9});
        assertArrayEquals(new byte[] {9}, StringTable.loadBytes("t.bytes"));
        // overwritten in place: still one record, id 1
        String full = StringTable.concat(StringDecoder.decodeChars(RecordStoreHelper.getLookupTable(), 28, 2, 1884), "t.bytes");
        RecordStore rs = RecordStoreHelper.openStore(full, false);
        assertEquals(1, rs.getNumRecords());
        assertArrayEquals(new byte[] {9}, rs.getRecord(1));
        rs.closeRecordStore();
    }

    @Test
    public void missingStoreGivesNothing() {
        assertNull(StringTable.loadBytes("t.none"));
        // A missing store reads as null for bytes and text, and as -1 for a byte value.
        assertEquals(-1, Clock.getSetting("t.none"));
        assertNull(StringTable.getSetting("t.none"));
    }

    @Test
    public void removeOneStoreThenAll() throws Exception {
        ThreadUtil.store("t.one", 1);
        ThreadUtil.store("t.two", 2);
        // listStoreNames gives full names, so the name ending in the key is looked up.
        StringTable.removeKey(RecordStoreHelper.listStoreNames()[indexOf("t.one")]);
        assertEquals(-1, Clock.getSetting("t.one"));
        assertEquals(2, Clock.getSetting("t.two"));

        // every store of the running game goes too: keep them and put them back
        Hashtable kept = new Hashtable();
        // Only record 1 of each store that has records is kept; empty stores are not recreated.
        String[] names = RecordStoreHelper.listStoreNames();
        for (int i = 0; i < names.length; i++) {
            RecordStore rs = RecordStore.openRecordStore(names[i], false);
            if (rs.getNumRecords() > 0) {
                kept.put(names[i], rs.getRecord(1));
            }
            rs.closeRecordStore();
        }
        try {
            RecordStoreHelper.removeAllStores();
            String[] left = RecordStoreHelper.listStoreNames();
            // With no stores, the list may come back as null or empty.
            assertTrue(left == null || left.length == 0);
            assertEquals(-1, Clock.getSetting("t.two"));
            assertNull(StringTable.loadBytes(tableName()));
            RecordStoreHelper.removeStore("t.two"); // nothing left to list: no failure
        } finally {
            for (java.util.Enumeration e = kept.keys(); e.hasMoreElements();) {
                String name = (String) e.nextElement();
                byte[] data = (byte[]) kept.get(name);
                RecordStore rs = RecordStore.openRecordStore(name, true);
                rs.addRecord(data, 0, data.length);
                rs.closeRecordStore();
            }
        }
        // t.two was among the kept stores, so it reads 2 again.
        assertEquals(2, Clock.getSetting("t.two"));
    }

    /**
     * Gives -1 when no name ends with the key.
     */
    private static int indexOf(String key) {
        String[] names = RecordStoreHelper.listStoreNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].endsWith(key)) return i;
        }
        return -1;
    }

    @Test
    public void loadStoresTheTableThatLoadTablesReads() throws Exception {
        // Three rows with categories 0, 1 and 0, then the trailing values 4 and 2. The
        // per-category counts come out as 2, 1 and 0, and the trailing values go to Registry and
        // Bootstrap.mode.
        Bootstrap.load(row("k1", "first", 101, 0) + row("k2", "second", -7, 1) + row("k3", "third", 3000, 0) + "4"
                + StringDecoder.decodeChars(Bootstrap.getShorts(), 11, 1, 2095) + "2");
        assertArrayEquals(new String[] {"k1", "k2", "k3"}, Bootstrap.keys);
        assertArrayEquals(new int[] {2, 1, 0}, Bootstrap.categoryCounts);
        assertEquals(4, Registry.getValue());
        assertEquals(2, Bootstrap.mode);

        // Stored layout: a byte 4, the row count, then per row two UTF strings, a short code and a
        // category byte, and finally the byte 2, with nothing after it.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(StringTable.loadBytes(tableName())));
        assertEquals(4, in.readByte());
        assertEquals(3, in.readByte());
        String[] texts = {"first", "second", "third"};
        short[] codes = {101, -7, 3000};
        byte[] cats = {0, 1, 0};
        for (int i = 0; i < 3; i++) {
            assertEquals("k" + (i + 1), in.readUTF());
            assertEquals(texts[i], in.readUTF());
            assertEquals(codes[i], in.readShort());
            assertEquals(cats[i], in.readByte());
        }
        assertEquals(2, in.readByte());
        assertEquals(0, in.available());

        // Clearing the fields first shows that loadTables refills them from the store.
        Bootstrap.keys = null;
        Bootstrap.descriptions = null;
        Registry.configure((byte) 0);
        Bootstrap.mode = 0;
        Bootstrap.loadTables();
        assertArrayEquals(new String[] {"k1", "k2", "k3"}, Bootstrap.keys);
        assertArrayEquals(texts, Bootstrap.descriptions);
        assertArrayEquals(codes, Bootstrap.codes);
        assertArrayEquals(cats, Bootstrap.categories);
        assertArrayEquals(new int[] {2, 1, 0}, Bootstrap.categoryCounts);
        assertEquals(4, Registry.getValue());
        assertEquals(2, Bootstrap.mode);
    }

    @Test
    public void noStoredTableLoadsTheShippedOne() {
        // Without a stored table, loadTables falls back to the shipped table of one entry and
        // stores it.
        RecordStoreHelper.removeStore(StringTable.concat(StringDecoder.decodeChars(RecordStoreHelper.getLookupTable(), 28, 2, 1884), tableName()));
        assertNull(StringTable.loadBytes(tableName()));
        Bootstrap.keys = null;
        Bootstrap.loadTables();
        assertEquals(1, Bootstrap.keys.length);
        assertNotNull(StringTable.loadBytes(tableName()));
    }

    @Test
    public void categoryOutOfRangeOrTooFewValuesThrowsAndKeepsTheStoredTable() {
        byte[] before = StringTable.loadBytes(tableName());
        String sep = StringDecoder.decodeChars(Bootstrap.getShorts(), 11, 1, 2095);
        // Categories 3 and -1 fall outside the three counters, and a lone value is too few; each
        // must throw before the table is rewritten.
        String[] bad = {row("k1", "first", 1, 3) + "0" + sep + "0", row("k1", "first", 1, -1) + "0" + sep + "0", "0"};
        for (int i = 0; i < bad.length; i++) {
            try {
                Bootstrap.load(bad[i]);
                fail(bad[i]);
            } catch (ArrayIndexOutOfBoundsException expected) {
                // the load stops before anything is written
            }
            assertArrayEquals(before, StringTable.loadBytes(tableName()));
        }
        // Puts the arrays back from the unchanged stored table.
        Bootstrap.loadTables();
    }
}
