package app.main;

import game.AppState;
import game.BitmapFont;
import game.BlockRecord;
import game.Bootstrap;
import game.Hud;
import game.CacheValue;
import game.ConfigEntry;
import game.Descriptor;
import game.EntryTable;
import game.Flags;
import game.Group;
import game.Marker;
import game.Nodes;
import game.Packet;
import game.PacketBuffer;
import game.RouteWalker;
import game.RecordStoreHelper;
import game.Screen;
import game.StringDecoder;
import game.TileSheet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/** Key flags, stored values, screen size and small accessors the game files call. */
public final class StringTable {

    /**
     * The key flags that GameCanvas.keyPressed sets and the screens clear once read
     * (getKeyStates() and getFlags() are this one array). Indexes: 2 up, 8 down, 4 left,
     * 6 right, 5 left soft key, 12 right soft key, 13 fire/select, 10 '*', 11 '#', 14 clear.
     */
    public static final boolean[] keyStates = new boolean[20];

    /** The two slot texts ConfigLoader writes (ThreadUtil.getCurrentValues()). */
    public static String[] values;

    /** What ConfigLoader.initAll hands over from Clock.getKeys(). */
    public static Object keys;

    /**
     * The timed entries TaskRunner draws and runs (Flags.getPackets() is this array); empty
     * slots are null.
     */
    public static Packet[] queue = new Packet[10];

    /** The animation templates Token.spawn picks from (1-based template number). */
    public static EntryTable[] templates = new EntryTable[0];

    /** A preset language/selection index for Hud.refresh; -1 means none, so it is derived. */
    public static int presetSelection = -1;

    /** The speed the menu's fallback tile is built from (Bootstrap: speedY = base - 20). */
    public static int baseSpeed = 50;

    /** Factor that StringDecoder.decodeString mixes into its second key; neutral here. */
    public static double keyFactorValue;

    private StringTable() {
    }

    // --- Checks (compared with 0 only) ---

    public static int check() { return -1; }

    public static int colorCheck() { return -1; }

    public static int getFlag() { return -1; }

    public static int getLength() { return -1; }

    public static int getLevel() { return -1; }

    public static int getState() { return -1; }

    public static int guardValue() { return -1; }

    public static int status() { return -1; }

    // --- Encoded texts ---

    public static String decode(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static String getString(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static String slice(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static double keyFactor() { return keyFactorValue; }

    // --- Key flags ---

    public static boolean[] getKeyStates() { return keyStates; }

    public static boolean[] getFlags() { return keyStates; }

    /** Drops the key presses of the splash, reads the stored entry table and applies the stored selection. */
    public static void flushState() {
        for (int i = 0; i < keyStates.length; i++) {
            keyStates[i] = false;
        }
        Bootstrap.loadTables();
        Hud.refresh();
    }

    // --- Screen size (the canvas size in screen units, as GameCanvas maps pointer positions) ---

    public static int getScreenWidth() { return GameCanvas.instance.getWidth() / scale(); }

    public static int getScreenHeight() { return GameCanvas.instance.getHeight() / scale(); }

    public static int getHeight() { return getScreenHeight(); }

    public static int getBaseHeight() { return getScreenHeight(); }

    private static int scale() {
        int s = Screen.getScale();
        return s > 0 ? s : 1;
    }

    // --- Screens and things shown ---

    public static Object getCurrentScreen() { return GameCanvas.sessionScreen; }

    public static Object getHead() { return World.table(); }

    public static Object getCanvas() { return GameCanvas.instance; }

    public static Object getInstance() { return GameMidlet.instance; }

    public static Object target() { return GameMidlet.instance; }

    public static String getMessage() { return GameMidlet.appLabel; }

    public static BitmapFont getAlternateFont() { return BitmapFont.getAltFont(); }

    public static BitmapFont getHudFont() { return BitmapFont.overlayFont; }

    public static int getPresetSelection() { return presetSelection; }

    public static int getBaseSpeed() { return baseSpeed; }

    public static long getTicks() { return GameCanvas.frame; }

    public static int offsetX() { return World.player().x - getScreenWidth() / 2; }

    // --- Stored values (record stores through RecordStoreHelper) ---

    public static byte[] loadBytes(Object name) { return RecordStoreHelper.readBytes((String) name); }

    public static String getValue(Object key) { return RecordStoreHelper.readString((String) key); }

    public static String getSetting(Object key) { return RecordStoreHelper.readString((String) key); }

    public static String translate(Object key) { return RecordStoreHelper.readString((String) key); }

    public static boolean hasKey(Object name) { return ThreadUtil.contains(RecordStoreHelper.listStoreNames(), name); }

    public static void removeKey(Object name) { RecordStoreHelper.removeStore((String) name); }

    /** A resource of the MIDlet's jar, or null when there is none. */
    public static InputStream find(Object name) { return StringTable.class.getResourceAsStream((String) name); }

    // --- Settings (AppState) and the entry table (Bootstrap) ---

    public static String getLabel() { return AppState.label; }

    public static int getIntSlotF() { return AppState.intSlotF; }

    public static int getFooter() { return Bootstrap.mode; }

    public static int count() { return Bootstrap.count; }

    public static void resetCount() { Bootstrap.count = 0; }

    public static boolean hasPendingStart() { return Bootstrap.hasPendingStart; }

    /**
     * True once AppState.deadlineMillis milliseconds have passed since the MIDlet started
     * (Nodes.init).
     */
    public static boolean isReady(long now) { return now - Nodes.startTime >= AppState.deadlineMillis; }

    public static boolean isActive(int mode) { return Bootstrap.mode == mode; }

    /**
     * The description of the entry-table entry whose code is key, or "" when no entry has it.
     */
    public static String lookup(int key) {
        short[] codes = Bootstrap.codes;
        String[] descriptions = Bootstrap.descriptions;
        if (codes != null && descriptions != null) {
            for (int i = 0; i < codes.length && i < descriptions.length; i++) {
                if (codes[i] == key) {
                    return descriptions[i] != null ? descriptions[i] : "";
                }
            }
        }
        return "";
    }

    // --- ConfigLoader's two slot texts ---

    public static void setKeys(Object k) { keys = k; }

    public static void setValues(Object v) { values = (String[]) v; }

    public static void refresh() { values = ThreadUtil.getCurrentValues(); }

    /** Slot 1: what ConfigLoader.updateFlag writes when CacheValue.flag ends true. */
    public static String getFirst() { return currentValues()[1]; }

    /** Slot 0: what ConfigLoader.updateFlag writes while a tap is pending. */
    public static String getSecond() { return currentValues()[0]; }

    private static String[] currentValues() {
        return values != null ? values : ThreadUtil.getCurrentValues();
    }

    // --- Threads and timing ---

    public static boolean isActive() { return game.Base.running; }

    public static boolean isRunning() { return game.Base.running; }

    public static long currentTimeMillis() { return System.currentTimeMillis(); }

    public static long getBase() { return System.currentTimeMillis(); }

    public static Packet[] getQueue() { return queue; }

    /**
     * How many packets of the queue are of the given kind.
     */
    public static int getCount(int kind) {
        Packet[] entries = getQueue();
        int n = 0;
        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                if (entries[i] != null && Flags.getKind(entries[i]) == kind) {
                    n++;
                }
            }
        }
        return n;
    }

    public static int[] getRoute() { return RouteWalker.checkpoints != null ? RouteWalker.checkpoints : new int[0]; }

    // --- Accessors ---

    public static int selectedIndexOf(Object source) { return ((Group) source).count; }

    public static int baseOf(Object sequencer) { return ((game.Sequencer) sequencer).offsetY; }

    public static short codeOf(Object descriptor) { return ((Descriptor) descriptor).code; }

    public static int weightOf(Object value) { return ((CacheValue) value).weight; }

    public static int getBottom(Object block) { return ((BlockRecord) block).endY; }

    public static int limit(Object sheet) { return ((TileSheet) sheet).frameCount - 1; }

    public static Marker[] getArray(Object table) { return (Marker[]) table; }

    /** The label of the entry's holder, or its type code while it has none (Marker labels start null). */
    public static String nameOf(Object entry) { return ((ConfigEntry) entry).holder.label != null ? ((ConfigEntry) entry).holder.label : String.valueOf(((ConfigEntry) entry).holder.code); }

    public static EntryTable[] getTemplates() { return templates; }

    public static Object getAt(Object list, int i) { return ((Vector) list).elementAt(i); }

    public static Object getEntry(Object list, int i) { return ((Vector) list).elementAt(i); }

    public static Object elementAt(Object list, int i) { return ((Vector) list).elementAt(i); }

    public static DataInputStream getBuffer(Object packet) { return PacketBuffer.inDataOf(packet); }

    public static DataInputStream readerOf(Object packet) { return PacketBuffer.inDataOf(packet); }

    public static long readLong(Object in) throws IOException { return ((DataInputStream) in).readLong(); }

    public static String concat(Object a, Object b) { return String.valueOf(a).concat(String.valueOf(b)); }

    public static int parseId(Object s) { return Integer.parseInt(((String) s).trim()); }

    public static int parseInt(Object s) { return Integer.parseInt((String) s); }

    public static long parseLong(Object s) { return Long.parseLong((String) s); }
}
