package game;

import app.main.GameCanvas;
import app.main.GameMidlet;
import app.main.World;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * The program's frame clock (start time, frames, the time
 * shown on the overlay) and the small helpers that the files call on it.
 */
public final class Clock {

    private static Clock instance;

    /** Time the MIDlet started (GameMidlet.startApp sets it from Platform.currentTime()). */
    public long startTime;
    /** Time of the last frame passed through flushFrame. */
    public long lastFrame;
    /** Frames passed through flushFrame. */
    public int frames;

    /** Config holders handed to ConfigEntry (one per type). */
    private static Marker[] markers;
    /** Port bits set by Worker (Nodes.setBits). */
    private static final byte[] port = new byte[1];
    /** Errors reported through logError / logException / report / reportError / handleError. */
    private static final Vector errors = new Vector();
    /** Status text set by PollThread while it counts down. */
    private static String status;
    /** Last walk target asked for by RouteWalker (x, y) and when it was asked. */
    private static int walkX = -1;
    private static int walkY = -1;
    private static long walkTime;
    /** Level passed to the last pause. */
    private static int pausedLevel;

    public static Clock getInstance() {
        if (instance == null) {
            instance = new Clock();
        }
        return instance;
    }

    // --- checks ---

    public static int check() { return -1; }

    public static int checkPhase() { return -1; }

    public static int checkState() { return -1; }

    public static int checkValue() { return -1; }

    public static int getDepth() { return -1; }

    public static int getMode() { return -1; }

    public static int getState() { return -1; }

    public static int getTicks() { return -1; }

    public static int guardValue() { return -1; }

    public static int stableHash() { return -1; }

    // --- time ---

    public static long currentTime() { return System.currentTimeMillis(); }

    /** Frames the canvas loop has run. */
    public static int currentPosition() { return GameCanvas.frame; }

    /** Marks the end of a frame: counts it and keeps its time. */
    public static void flushFrame() {
        Clock c = getInstance();
        c.frames++;
        c.lastFrame = currentTime();
    }

    /** Starts the clock again from now. */
    public static void resetCounter(Object owner) {
        Clock c = getInstance();
        c.startTime = currentTime();
        c.frames = 0;
    }

    public static String getTimestamp() { return String.valueOf(getInstance().startTime); }

    /** The time of day shown by the overlay clock, hours and minutes. */
    public static String getText() {
        Calendar cal = Calendar.getInstance();
        int h = cal.get(Calendar.HOUR_OF_DAY);
        int m = cal.get(Calendar.MINUTE);
        return (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m;
    }

    /** Width of the overlay clock's text in the timer font. */
    public static int getWidth() {
        return FontFace.plain().stringWidth(getText());
    }

    /** Draws the time of day in the top right corner of the overlay. */
    public static void drawTime(ScaledGraphics g) {
        plainFace().drawString(g, getText(), World.screenWidth() - 2, 2, 1);
    }

    /** Sleeps the calling thread (PauseGate) for the timeout while the menu shows as paused. */
    public static void pause(long timeout, int level) {
        pausedLevel = level;
        Bootstrap.paused = true;
        try {
            Thread.sleep(timeout > 0 ? timeout : 0);
        } catch (InterruptedException e) {
        } finally {
            Bootstrap.paused = false;
        }
    }

    public static long getTimeout() { return AppState.deadlineMillis; }

    public static int getLimit() {
        Packet[] packets = Flags.getPackets();
        return packets == null ? -1 : packets.length - 1;
    }

    // --- state read from other classes ---

    public static boolean isRunning() { return Bootstrap.active; }

    public static boolean isReady() { return Bootstrap.ready; }

    public static boolean isPaused() { return Bootstrap.paused; }

    /** A pointer tap is waiting to be handled. */
    public static boolean isTapPending() { return GameCanvas.pointerUp; }

    /** The tap fell on the item. */
    public static boolean isTapOn(FontSpec spec) { return spec.contains(GameCanvas.pointerX, GameCanvas.pointerY); }

    /** The thing's expiry time has passed. */
    public static boolean isExpired(CacheValue value) { return value.expiry > 0 && value.expiry <= currentTime(); }

    /** Chooses the item the tap fell on; the tap is used up. */
    public static void choose(FontSpec spec) {
        GameCanvas.pointerDown = false;
        GameCanvas.pointerUp = false;
        if (spec != null) {
            spec.fire();
        }
    }

    /** The entries per category of the entry table; Hud.refresh picks an entry of the stored category by them. */
    public static int[] categoryCounts() { return Bootstrap.categoryCounts; }

    public static String[] getKeys() { return Bootstrap.keys; }

    public static String getKey() { return Bootstrap.saveName; }

    public static String getTagName() { return AppState.tagName; }

    public static int getRandom() { return AppState.random; }

    public static int getIntSlotJ() { return AppState.intSlotJ; }

    public static String getAltValue() { return AppState.sourceName; }

    public static BitmapFont getDefaultFont() { return BitmapFont.labelFont; }

    public static FontFace plainFace() { return FontFace.plain(); }

    /** Face used for the timed entries' countdown texts. */
    public static FontFace timerFace() { return plainFace(); }

    public static Image getSheetImage(Object sheet) { return ((TileSheet) sheet).sheet; }

    public static int getOffsetX(Object clip) { return ((ClipData) clip).offsetX; }

    public static int cost(Object value) { return ((CacheValue) value).cost; }

    public static byte tagOf(Object entry) { return ((ConfigEntry) entry).flag; }

    public static CacheValue getSource() { return World.player(); }

    public static String getCellWidth() { return app.main.ThreadUtil.getHeaderSource(); }

    public static String getCellSize() { return Platform.getFooterSource(); }

    public static byte[] getPort() { return port; }

    /** The descriptors game.Registry.register stores and getEntry looks up. */
    public static Hashtable sharedTable() { return Registry.descriptors; }

    /** One holder per config type. */
    public static Marker[] getTable() {
        if (markers == null) {
            markers = new Marker[16];
            for (int i = 0; i < markers.length; i++) {
                markers[i] = new Marker();
                markers[i].code = i;
            }
        }
        return markers;
    }

    /** The world thing with this id, made and added to the world when none is known yet. */
    public static CacheValue entityWithId(int id) {
        Vector all = World.entities();
        for (int i = 0; all != null && i < all.size(); i++) {
            CacheValue v = (CacheValue) all.elementAt(i);
            if (v != null && v.id == id) {
                return v;
            }
        }
        CacheValue made = new CacheValue(id);
        World.addEntity(made);
        return made;
    }

    // --- screens ---

    /** The screen shown now. */
    public static Object getActive() { return GameCanvas.getCurrent(); }

    /** The game map screen made when a session starts. */
    public static Object getSessionScreen() { return GameCanvas.sessionScreen; }

    /** Brings the canvas to the front and makes the screen current on it. */
    public static void display(Object screen) {
        if (GameMidlet.instance != null && GameCanvas.instance != null) {
            Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        }
        if (screen != null) {
            GameCanvas.setCurrent((Entity) screen);
        }
    }

    public static void setStatus(String text) { status = text; }

    public static String getStatus() { return status; }

    /** Lays the menu out again and picks its active tile. */
    public static void refreshLayout(Object menu) {
        Bootstrap.update(menu);
        Bootstrap.updateAll(menu);
    }

    /** Puts the list's items in the chooser group and shows them; the selection starts on the first. */
    public static void addItem(Object group, Object list) {
        Vector items = (Vector) list;
        ItemRecord[] records = new ItemRecord[items.size()];
        for (int i = 0; i < records.length; i++) {
            FontSpec spec = (FontSpec) items.elementAt(i);
            records[i] = new ItemRecord();
            records[i].index = spec.code;
            records[i].position = i;
            records[i].name = spec.text;
            records[i].label = spec.label;
        }
        ((Group) group).items = records;
        ((Group) group).count = 0;
        // The list screen is the list handle (event 14 gives it soft keys, event 16 drops it).
        GameCanvas.listScreen = new ListScreen((Group) group, items);
        GameCanvas.setCurrent(GameCanvas.listScreen);
    }

    /** Gives the screen the two soft-key commands (left, right). */
    public static void setSoftKeys(Object handle, FontSpec left, FontSpec right) {
        Object target = handle != null ? handle : GameCanvas.getCurrent();
        if (target instanceof Actor) {
            ((Actor) target).leftCommand = left;
            ((Actor) target).backCommand = right;
        } else if (target instanceof GameActor) {
            ((GameActor) target).leftInput = left;
            ((GameActor) target).rightInput = right;
        }
    }

    /** Asks for a walk of the player to x, y; walkTarget gives the last one asked for. */
    public static void walkTo(int x, int y) {
        walkX = x;
        walkY = y;
        walkTime = currentTime();
    }

    /** The last walk asked for: x, y and the milliseconds since, or null when none. */
    public static int[] walkTarget() { return walkX < 0 ? null : new int[] {walkX, walkY, (int) (currentTime() - walkTime)}; }

    // --- settings and record stores ---

    /** The int stored under the key, -1 when none is stored. */
    public static int getSetting(Object key) { return RecordStoreHelper.readFirstByte((String) key); }


    public static void storeBytes(Object name, byte[] data) { RecordStoreHelper.writeBytes((String) name, data); }

    public static void write(Object name, byte[] data) { RecordStoreHelper.writeBytes((String) name, data); }

    /** The entry table is written and held in Bootstrap's arrays. */
    public static void finish() { WorldOverlay.tablesReady = true; }

    public static void onTablesLoaded() { WorldOverlay.tablesReady = true; }

    // --- errors ---

    private static void record(Exception e) {
        synchronized (errors) {
            if (errors.size() >= 20) {
                errors.removeElementAt(0);
            }
            errors.addElement(e);
        }
    }

    public static void logError(Exception e) { record(e); }

    public static void logException(Exception e) { record(e); }

    public static void report(Exception e) { record(e); }

    public static void reportError(Exception e) { record(e); }

    public static void handleError(Exception e) { record(e); }

    /** The errors reported so far (the last 20). */
    public static Vector errors() { return errors; }

    // --- strings ---

    public static String decode(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static String getText(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static String slice(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static String tag(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static StringBuffer append(StringBuffer sb, Object s) { return sb.append(s); }

    public static StringBuilder append(StringBuilder sb, Object s) { return sb.append(s); }

    public static StringBuffer format(Object sb, Object s) { return ((StringBuffer) sb).append(s); }

    public static StringBuffer wrap(Object sb, Object s) { return ((StringBuffer) sb).append(s); }

    public static String format(Object o) { return String.valueOf(o); }

    public static String concat(Object a, Object b) { return String.valueOf(a).concat(String.valueOf(b)); }

    public static String asString(Object o) { return String.valueOf(o); }

    public static String at(Object o) { return String.valueOf(o); }

    public static String stringOf(Object o) { return String.valueOf(o); }

    public static String copyString(Object o) { return String.valueOf(o); }

    public static String getText(Object o) { return String.valueOf(o); }

    public static char charAt(Object s, int i) { return ((String) s).charAt(i); }

    public static boolean textEquals(Object a, Object b) { return ((String) a).equals(b); }

    /** The parts of s between separators, from index start on. */
    public static String[] split(Object s, Object sep, int start) {
        String text = (String) s;
        String separator = (String) sep;
        Vector parts = new Vector();
        int from = start;
        int at;
        while ((at = text.indexOf(separator, from)) >= 0) {
            parts.addElement(text.substring(from, at));
            from = at + separator.length();
        }
        parts.addElement(text.substring(from));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    // --- streams and tables ---

    public static Object lookup(Object table, Object key) { return ((Hashtable) table).get(key); }

    public static InputStream getResourceStream(Object name) throws IOException {
        InputStream in = Clock.class.getResourceAsStream((String) name);
        if (in == null) {
            throw new IOException((String) name);
        }
        return in;
    }

    public static int readInt(Object in) throws IOException { return ((DataInputStream) in).readInt(); }

    public static void flush(Object out) throws IOException { ((DataOutputStream) out).flush(); }

    public static void closeOutput(Object out) throws IOException { ((DataOutputStream) out).close(); }

    public static byte[] toBytes(Object out) { return ((ByteArrayOutputStream) out).toByteArray(); }
}
