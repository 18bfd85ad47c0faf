package game;

import app.main.GameCanvas;
import app.main.GameMidlet;
import app.main.StringTable;
import app.main.World;
import game.main.Options;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Form;

/** Accessors on world things, settings and screens, text drawing and start-up state. */
public final class Nodes {

    /** When the MIDlet started (set by init). */
    public static long startTime;

    /** The marker TaskRunner draws its timers with. */
    public static Marker marker = new Marker();

    /** The label of the text box's back command. */
    public static String backLabel = "";

    private Nodes() {
    }

    /**
     * Called once from GameMidlet.startApp: notes the start time and clears the pointer position.
     */
    public static void init() {
        startTime = System.currentTimeMillis();
        if (marker == null) {
            marker = new Marker();
        }
        setPointer(-1, -1);
    }

    // --- Encoded texts ---

    public static String decode(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static String decodeChars(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    // --- World things (CacheValue) ---

    public static int attackOf(Object value) { return ((CacheValue) value).attack; }

    public static int healthOf(Object value) { return ((CacheValue) value).health; }

    public static int kindOf(Object value) { return ((CacheValue) value).kind; }

    public static String nameOf(Object value) { return ((CacheValue) value).name; }

    public static boolean isRemoved(Object value) { return ((CacheValue) value).removed; }

    public static int keyOf(Object value) { return ((CacheValue) value).key; }

    public static CacheValue target() { return World.player().target; }

    public static int currentAreaId() { return World.player().areaId; }

    /** The player's state (PauseGate's "mode"). */
    public static int getPlayerState() { return World.player().state; }

    /** The player's level (PauseGate's "level"). */
    public static int getPlayerLevel() { return World.player().level; }

    /** The player stands still: state 0. */
    public static boolean isIdle() { return World.player().state == 0; }

    /** The number shown after the area name on the overlay: the area id. */

    /** The line width the overlay texts get: the screen width. */
    public static int width() { return StringTable.getScreenWidth(); }

    public static boolean statsVisible() { return Options.enabled; }

    public static boolean isReady() { return Bootstrap.ready; }

    // --- Lists ---

    public static int size(Object list) { return ((Vector) list).size(); }

    public static int sizeOf(Object list) { return ((Vector) list).size(); }

    public static ClipData[] getFrames(Object template) { return ((EntryTable) template).frames; }

    public static ClipData[] getEntries(Object template) { return ((EntryTable) template).frames; }

    // --- Settings (AppState) and the settings form ---

    public static Form getForm(Object screen) { return ((SettingsScreen) screen).form; }

    public static int getChannelId() { return AppState.channelId; }

    public static long getDeadlineMillis() { return AppState.deadlineMillis; }

    public static String getText() { return AppState.tagName; }

    public static String longToString(long l) { return Long.toString(l); }

    public static short parseShort(Object s) { return Short.parseShort((String) s); }

    public static String format(long l) { return String.valueOf(l); }

    // --- Start-up, splash and threads ---

    public static String getLabel() { return GameMidlet.appLabel; }

    public static FontFace getFont() { return FontFace.plain(); }

    public static String getBackLabel() { return backLabel; }

    public static Object getOwner() { return GameMidlet.instance; }

    public static Marker getMarker() { return marker; }

    public static boolean isRunning() { return Base.running; }

    public static boolean isAlive() { return Base.running; }

    public static void flush() { System.gc(); }

    /** Ends the splash: the main menu becomes the current screen. */
    public static void reset() {
        KeyRepeatEvent.restart();
        GameCanvas.menu = new Bootstrap();
        GameCanvas.menu.leftCommand = SettingsScreen.softKey();
        GameCanvas.setCurrent(GameCanvas.menu);
    }

    /** Puts the pointer position (GameCanvas) at x, y; -1, -1 means none. */
    public static void setPointer(int x, int y) {
        GameCanvas.pointerX = x;
        GameCanvas.pointerY = y;
    }

    /** Whether a record store with this name holds a record. */
    public static boolean recordsReadyCheck(Object name) { return RecordStoreHelper.readBytes((String) name) != null; }

    /** Sets the first count bytes of the port to value. */
    public static void setBits(Object port, byte count, byte value) { java.util.Arrays.fill((byte[]) port, 0, count, value); }

    /** Posts {code, a, b, c} to the program's message queue (Platform.getSlot()). */
    public static void post(int code, int a, int b, int c) { Platform.getSlot().addElement(new int[] {code, a, b, c}); }

    /** Posts {source, packet} to the program's message queue (Platform.getSlot()). */
    public static void report(Object source, Object packet) { Platform.getSlot().addElement(new Object[] {source, packet}); }

    public static int nodeOf(Object sequencer) { return ((Sequencer) sequencer).offsetX; }

    // --- Output and drawing ---

    public static void write(Object out, int b) { ((ByteArrayOutputStream) out).write(b); }

    /**
     * Draws text through font (a FontFace or a BitmapFont; anything else uses the plain face).
     * width is the line's room; the text is drawn whole.
     */
    public static void draw(Object font, Object g, Object text, int x, int y, int align, int width) {
        faceOf(font).drawString((ScaledGraphics) g, (String) text, x, y, align);
    }

    /**
     * Draws text through font like draw; the marker is what the caller tags the line with.
     */
    public static void write(Object font, Object g, Object text, int x, int y, int align, Object marker) {
        faceOf(font).drawString((ScaledGraphics) g, (String) text, x, y, align);
    }

    private static FontFace faceOf(Object font) {
        if (font instanceof FontFace) {
            return (FontFace) font;
        }
        if (font instanceof BitmapFont) {
            return FontFace.of((BitmapFont) font);
        }
        return FontFace.plain();
    }
}
