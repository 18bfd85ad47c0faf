package app.main;

import game.AppState;
import game.Base;
import game.BlockRecord;
import game.Bootstrap;
import game.CacheValue;
import game.ChannelState;
import game.ClipData;
import game.Codes;
import game.CommandMenu;
import game.Descriptor;
import game.EntryTable;
import game.FontSpec;
import game.GameActor;
import game.IntTriple;
import game.ItemRecord;
import game.KeyRepeatEvent;
import game.LevelRecord;
import game.Packet;
import game.Platform;
import game.StringDecoder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/** The app-side registry of screens, tables, settings and small accessors the game files call. */
public final class Registry {

    /** The title value a level keeps unless its category flag differs (Bootstrap.initLevel). */
    public static final byte DEFAULT_TITLE = 0;

    /** Texts whose encoded tables are not part of this source; they start empty and can be set. */
    public static String alternateTitle = "";
    public static String fontLabel = "";

    /** The entry table's configuration byte: set by configure (load) and init (loadTables). */
    public static byte config;
    /** The trailing int of the stored entry table, read by readExtra. */
    public static int footer;
    /** Set once the entry table was stored (flush) or read back (readExtra). */
    public static boolean loaded;
    /** The title byte of the current level (setTitle); Bytes.getTitle reads it. */
    public static byte title = DEFAULT_TITLE;
    /** The enabled flag of the selected entry (Hud.refresh). */
    public static boolean enabled;
    /** Timer positions per packet row (TaskRunner.drawTimers), one per queue slot. */
    public static int[] headers = new int[StringTable.queue != null ? StringTable.queue.length : 10];
    /** Animation tokens (Token.spawn adds, Token.step removes). */
    public static final Vector tokens = new Vector();
    /** Keys of world things queued to become the pending target (PaintUtil.processQueue). */
    public static final Vector queuedKeys = new Vector();
    /** Frame images by path (getImage), dropped by releaseAll. */
    private static final Hashtable images = new Hashtable();
    private static Image secondaryStyle;

    private Registry() {
    }

    // --- Checks ---

    public static int check() { return 1; }

    public static int checkStatus() { return 1; }

    public static int count() { return 1; }

    public static int getFlag() { return 1; }

    public static int getReadyCount() { return 1; }

    public static int getSize() { return 1; }

    public static int getStatus() { return 1; }

    public static int status() { return 1; }

    // --- Encoded texts ---

    public static String decode(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static String decodeString(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }


    // --- Screens ---

    public static CommandMenu getActiveForm() { return GameCanvas.gameScreen; }

    public static CommandMenu getBackground() { return GameCanvas.gameScreen; }

    public static CommandMenu getRecords() { return GameCanvas.gameScreen; }

    public static void attachTo(Object screen) { ThreadUtil.showScreen(screen); }

    public static int getWidth() { return StringTable.getScreenWidth(); }

    public static int getScreenWidth() { return StringTable.getScreenWidth(); }

    public static int screenWidth() { return StringTable.getScreenWidth(); }

    public static int getHeight() { return StringTable.getScreenHeight(); }

    /** The menu shows its slots unless a start is pending, when it shows the loading progress instead. */
    public static boolean isActive() { return !Bootstrap.hasPendingStart; }

    public static boolean isRunning() { return Base.running; }

    public static String alternateTitle() { return alternateTitle; }

    public static String getFont() { return fontLabel; }

    public static int lookup(Object tile) { return ((FontSpec) tile).code; }

    public static FontSpec getFireInput(Object actor) { return ((GameActor) actor).fireInput; }

    public static int getCounter() { return KeyRepeatEvent.counter; }

    public static void setLabel(Object target, Object text) { ((Displayable) target).setTitle((String) text); }

    public static void showMessage(Object owner, Object text, int type) {
        Display.getDisplay((MIDlet) owner).setCurrent(new Alert(null, (String) text, null, null));
    }

    public static Image getSecondaryStyle() {
        return secondaryStyle != null ? secondaryStyle : (secondaryStyle = Image.createImage(100, 7));
    }

    /** The frame's image, loaded from its path once; a frame without art gets a blank image. */
    public static Image getImage(Object frame) {
        ClipData clip = (ClipData) frame;
        String key = clip.path != null ? clip.path : "";
        Image image = (Image) images.get(key);
        if (image == null) {
            try {
                image = Image.createImage(key);
            } catch (Exception e) {
                image = Image.createImage(16, 16);
            }
            images.put(key, image);
        }
        return image;
    }

    /** Drops the cached frame images once the start sequence has run (Bootstrap.tick). */
    public static void releaseAll() {
        images.clear();
        System.gc();
    }

    // --- Entry table (Bootstrap.load / loadTables) ---

    public static void configure(byte value) { config = value; }

    public static void init(byte value) { config = value; }

    public static int getValue() { return config; }

    public static String[] getDescriptions() { return Bootstrap.descriptions; }

    public static String[] labels() { return Bootstrap.descriptions; }

    public static String[] getAppLabels() { return Bootstrap.keys; }

    public static void markLoaded() { loaded = true; }

    public static boolean isLoaded() { return loaded; }

    /** Reads the table's trailing int when it is there; a table without one still counts as loaded. */
    public static void readExtra(Object stream) throws IOException {
        DataInputStream in = (DataInputStream) stream;
        if (in.available() >= 4) {
            footer = in.readInt();
        }
        loaded = true;
    }

    /** The menu tiles can be chosen once the entry table is in memory. */
    public static boolean isReady() { return Bootstrap.descriptions != null; }

    public static void refresh() { loaded = loaded || isReady(); }

    public static void setTitle(byte value) { title = value; }

    public static void setEnabled(boolean value) { enabled = value; }

    public static boolean isEnabled(int index) {
        return Bootstrap.enabled != null && index >= 0 && index < Bootstrap.enabled.length && Bootstrap.enabled[index];
    }

    // --- Settings (AppState) ---

    public static int getBatchLimit() { return AppState.batchLimit; }

    public static int getIntSlotC() { return AppState.intSlotC; }

    public static int getBufferSize() { return AppState.bufferSize; }

    public static int getIntSetting() { return AppState.intSetting; }

    public static short getOffset() { return AppState.offset; }

    // --- World ---

    public static CacheValue getPlayer() { return World.player(); }

    /** The player's pending target, or the player itself while nothing is pending. */
    public static CacheValue getPendingOrPlayer() {
        return World.player().pending != null ? World.player().pending : World.player();
    }

    public static CacheValue getCacheHead() { return game.PaintUtil.cachedEntry; }

    public static Vector getList() { return World.entities(); }


    public static Vector getTokens() { return tokens; }

    public static Vector getQueue() { return Platform.getSlot(); }

    public static boolean isEmptyQueue() { return Platform.getSlot().isEmpty(); }

    public static boolean isQueued(int key) { return queuedKeys.contains(new Integer(key)); }

    public static void queue(int key) { queuedKeys.addElement(new Integer(key)); }

    /** Writes a text to a channel (PaintUtil.tick's "not found" notice). */
    public static void write(Object channel, Object text, int priority) {
        ChannelState state = (ChannelState) channel;
        state.label = (String) text;
        state.priority = priority;
        state.startTime = System.currentTimeMillis();
        state.dirty = true;
    }

    public static int getTop(Object block) { return ((BlockRecord) block).startY; }

    public static int xOf(Object link) { return ((IntTriple) link).x; }

    public static int yOf(Object link) { return ((IntTriple) link).y; }

    // --- Records ---

    public static String getDescriptorLabel(Object descriptor) { return ((Descriptor) descriptor).label; }

    public static int kindOf(Object record) { return ((ItemRecord) record).kind; }

    public static EntryTable getRecordSource(Object record) { return ((LevelRecord) record).footer; }

    public static int readValue(Object clip) { return ((ClipData) clip).index; }

    public static String slice(Object name) { return String.valueOf(name); }

    public static Object elementAt(Object list, int i) { return ((Vector) list).elementAt(i); }

    // --- Timers (TaskRunner) ---

    public static Codes getClock() { return Codes.getInstance(); }

    public static long getOffset(Object packet) { return ((Packet) packet).timestamp; }

    public static long getTime(Object packet) { return ((Packet) packet).duration; }

    public static int[] getHeaders() { return headers; }

    // --- Streams ---

    public static int readInt(Object in) {
        try {
            return ((DataInputStream) in).readInt();
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public static void writeLong(Object out, long value) throws IOException { ((DataOutputStream) out).writeLong(value); }

    public static void closeInput(Object in) throws IOException { ((InputStream) in).close(); }

    public static void closeStream(Object in) throws IOException { if (in != null) ((InputStream) in).close(); }

    public static byte[] toBytes(Object s, Object encoding) throws UnsupportedEncodingException {
        return ((String) s).getBytes((String) encoding);
    }

    // --- Reports ---

    public static void report(Object target, Object text) { System.err.println(text); }

    public static void logError(Object tag, Object text) { System.err.println(String.valueOf(tag) + ' ' + text); }
}
