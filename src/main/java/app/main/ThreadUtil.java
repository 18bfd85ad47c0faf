package app.main;

import game.AppState;
import game.BitmapFont;
import game.Bits;
import game.BlockRecord;
import game.Bootstrap;
import game.CacheValue;
import game.CodeChecks;
import game.FontFace;
import game.Group;
import game.Hud;
import game.Labels;
import game.PaintUtil;
import game.RecordStoreHelper;
import game.ResourceTable;
import game.ScaledGraphics;
import game.StringDecoder;
import game.TileSheet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Thread, text, table and stream wrappers and checks. */
public final class ThreadUtil {

    /** Texts and values whose encoded tables are not part of this source; they start empty and can be set. */
    public static String defaultText = "";
    public static String mainLabel = "";
    public static String headerSource = String.valueOf(1);
    public static String text = "";
    public static String[] pages = new String[] {String.valueOf(1)};
    public static boolean hidden;
    public static Object value;
    public static int committed = -1;

    /** The two texts ConfigLoader.updateFlag writes, slot 0 and slot 1. */
    private static final String[] values = new String[] {"", ""};

    /** The chooser list the menu's events 5 and 8 fill; count is the selected position. */
    private static final Group source = new Group();

    private static Image secondarySlider;

    private ThreadUtil() {
    }

    // --- checks ---

    public static int check() { return -1; }

    public static int drawState() { return -1; }

    public static int getCount() { return -1; }

    public static int getDepth() { return -1; }

    public static int getFlag() { return -1; }

    public static int getIndex() { return -1; }

    public static int getMode() { return -1; }

    public static int getState() { return -1; }

    public static int getStatus() { return -1; }

    public static int guardValue() { return -1; }

    public static int lineCheck() { return -1; }

    // --- threads ---

    public static void startThread(Object t) { ((Thread) t).start(); }

    public static void sleep(long ms) throws InterruptedException { Thread.sleep(ms); }

    public static String getCurrentName() { return Thread.currentThread().getName(); }

    /** A walk is stopped once its check switch is turned off or the program stops running. */
    public static boolean isStopRequested() { return !CodeChecks.enableCheck || !game.Base.running; }

    // --- encoded texts ---

    public static String decode(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static String decodeChars(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static String decodeName(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static String decodeString(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    /** Key part of StringDecoder.decodeString. */
    public static String baseKey() { return ""; }

    public static int hashOf(Object o) { return o.hashCode(); }

    // --- strings ---

    public static int length(Object s) { return ((String) s).length(); }

    public static int lengthOf(Object s) { return ((String) s).length(); }

    public static int indexOf(Object s, int c) { return ((String) s).indexOf(c); }

    public static String trim(Object s) { return ((String) s).trim(); }

    public static String clean(Object s) { return ((String) s).trim(); }

    public static String parseText(Object s) { return ((String) s).trim(); }

    public static String normalize(Object s) { return s == null ? emptyText() : ((String) s).trim(); }

    public static StringBuffer appendChar(Object sb, int c) { return ((StringBuffer) sb).append((char) c); }

    public static String emptyString() { return ""; }

    public static String emptyText() { return ""; }

    public static String empty() { return ""; }

    public static String getEmpty() { return ""; }

    public static String getEmptyText() { return ""; }

    /** Compared by reference in Bootstrap.prepare the way setUp compares with empty(). */
    public static String fontName() { return ""; }

    public static String getDefaultText() { return defaultText; }

    public static String getMain() { return mainLabel; }

    public static String getHeaderSource() { return headerSource; }

    public static String getText() { return text; }

    public static String getVersion() {
        String v = GameMidlet.instance != null ? GameMidlet.instance.getAppProperty("MIDlet-Version") : null;
        return v != null ? v : String.valueOf(GameMidlet.appCode);
    }

    public static String getBaseUrl() {
        String v = GameMidlet.instance != null ? GameMidlet.instance.getAppProperty("MIDlet-Info-URL") : null;
        return v != null ? v : Labels.prefix();
    }

    public static String getPrefix() { return Labels.prefix(); }

    public static String[] tips() { return Bootstrap.descriptions; }

    public static String[] getLabels() { return Bootstrap.descriptions; }

    public static String[] getPages() { return pages; }

    /** The default entry table shipped with the game (Bytes.onLoadFailed). */
    public static String getResourceName() { return "/entries.txt"; }

    public static String getTextSlotA() { return AppState.textSlotA; }

    public static boolean contains(Object names, Object name) {
        if (names == null) {
            return false;
        }
        String[] list = (String[]) names;
        for (int i = 0; i < list.length; i++) {
            if (list[i] != null && list[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    // --- entry table ---

    public static String[] keys() { return Bootstrap.keys; }

    public static String[] names() { return Bootstrap.keys; }

    public static short[] getEntries() { return Bootstrap.codes; }

    // --- settings (record stores) ---

    /** Stores a one-byte setting in its own record store; Clock.getSetting reads it back. */
    public static void store(Object key, int value) { RecordStoreHelper.writeByte((String) key, value); }

    /** Events 9 and 10 of the menu store their setting as 1 or 0. */
    public static void storeSetting(Object key, int value) { RecordStoreHelper.writeByte((String) key, value); }

    /** Marks the selection that Hud.refresh has applied. */
    public static void commit() { committed = game.Selection.index; }

    // --- config slots (ConfigLoader) ---

    public static void write(Object text, int slot) { values[slot] = (String) text; }

    public static String[] getCurrentValues() { return values; }

    public static String getValues() { return values[CacheValue.flag ? 1 : 0]; }

    public static String getDefault() { return values[0]; }

    public static boolean isFlagged() { return CacheValue.flag; }

    public static void setValue(Object v) { value = v; }

    // --- tables and lists ---

    public static Object lookup(Object table, Object key) { return ((Hashtable) table).get(key); }

    public static void store(Object table, Object key, Object value) { ((Hashtable) table).put(key, value); }

    public static Object tableGet(Object table, Object key) { return ((Hashtable) table).get(key); }

    public static void tablePut(Object table, Object key, Object value) { ((Hashtable) table).put(key, value); }

    public static Hashtable getPacketTable() { return ResourceTable.entries; }

    public static void addItem(Object list, Object item) { ((Vector) list).addElement(item); }

    public static void addLine(Object lines, Object line) { ((Vector) lines).addElement(line); }

    public static void enqueue(Object list, Object item) { ((Vector) list).addElement(item); }

    public static Group getSource() { return source; }

    // --- message queue (Platform.getSlot()) ---

    public static void enqueueMessage(Object slot, Object message) { ((Vector) slot).addElement(message); }

    public static void addTask(Object slot, Object value, Object defaultValue, Object label, byte kind) {
        ((Vector) slot).addElement(new Object[] {value, defaultValue, label, new Byte(kind)});
    }

    public static void flushPending() { game.Platform.getSlot().removeAllElements(); }

    /**
     * Drops pending pointer input (a press or a tap that no control took). Called by each screen's
     * controls every frame (GameActor.resetFlags) and when the menu is shown, so it leaves the
     * message queue alone: flushPending empties that.
     */
    public static void clearPending() { GameCanvas.pointerDown = false; GameCanvas.pointerUp = false; }

    // --- screens ---

    public static void showScreen(Object screen) { GameCanvas.setCurrent((game.Entity) screen); }

    public static void show(Object screen) { GameCanvas.setCurrent((game.Entity) screen); }

    public static Object getCurrent() { return GameCanvas.listScreen; }

    /** Lays the menu's slots out again. */
    public static void updateLayout() {
        if (GameCanvas.sessionScreen instanceof Bootstrap) {
            Bootstrap.update(GameCanvas.sessionScreen);
        }
    }

    /** Puts the drawing scale back to the one the class starts with. */
    public static void resetZoom() { ScaledGraphics.initStatics(); }

    // --- world ---

    public static CacheValue getPending(Object v) { return ((CacheValue) v).pending; }

    public static boolean matches(Object a, Object b) { return ((CacheValue) a).id == ((CacheValue) b).id; }

    public static int spriteX(Object v) { return ((CacheValue) v).x; }

    public static int spriteY(Object v) { return ((CacheValue) v).y; }

    /** Clears the player's targets (selected, pending, hovered, tracked) when there is a player. */
    public static void clearTargets() {
        if (Registry.getPlayer() != null) {
            PaintUtil.clearTargets();
        }
    }

    public static int isReady(Object resolved) { return resolved == null ? 0 : 1; }

    public static int getLeft(Object block) { return ((BlockRecord) block).startX; }

    /** Distance in x plus distance in y between (left, top) and (right, bottom). */
    public static int spanOf(int left, int top, int right, int bottom) { return Math.abs(right - left) + Math.abs(bottom - top); }

    // --- layout and drawing ---

    public static int getBaseY() { return StringTable.getHeight() / 2; }

    /** The menu's slots are laid out from here: the centre line, as the menu's frame is drawn. */


    public static int getTextY() { return StringTable.getHeight() / 2; }

    public static int getAnchor() { return Graphics.HCENTER | Graphics.VCENTER; }

    public static int getSpan() { return 2; }

    /** One row per packet, 15 units apart. */
    public static int[] getOffsets() {
        int[] rows = new int[game.Flags.getPackets().length];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = i * 15;
        }
        return rows;
    }

    /** The level each index runs: index i gives level i, for every entry of the table. */
    public static int[] getIndices() {
        int n = Math.max(Bootstrap.codes != null ? Bootstrap.codes.length : 0, game.Bytes.index() + 1);
        int[] rows = new int[n];
        for (int i = 0; i < n; i++) {
            rows[i] = i;
        }
        return rows;
    }

    public static BitmapFont getMenuFont() { return BitmapFont.buttonFont; }

    public static boolean isHidden() { return hidden; }

    public static int measure(Object font, Object s) { return ((BitmapFont) font).measureText((String) s); }

    public static int stringWidth(Object font, Object s) {
        if (font instanceof BitmapFont) {
            return FontFace.of((BitmapFont) font).stringWidth((String) s);
        }
        return font instanceof FontFace ? ((FontFace) font).stringWidth((String) s) : ((Font) font).stringWidth((String) s);
    }

    public static int getFrameWidth(Object sheet) { return ((TileSheet) sheet).frameWidth; }

    public static void setColor(Object g, int color) { ((ScaledGraphics) g).setColor(color); }

    /** Black screen with the splash image centred on it. */
    public static void drawBackground(Object g) {
        ((ScaledGraphics) g).fillRect(0, 0, Registry.getWidth(), StringTable.getHeight(), 0);
        if (Hud.logo != null) {
            ((ScaledGraphics) g).drawImage(Hud.logo, Registry.getWidth() / 2, StringTable.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /** Draws the soft-key controls that are set, right, left and fire. */
    public static void drawControls(Object g, Object right, Object left, Object fire) {
        if (right != null) {
            Bits.render(right, g);
        }
        if (left != null) {
            Bits.render(left, g);
        }
        if (fire != null) {
            Bits.render(fire, g);
        }
    }

    public static Image getSecondarySlider() {
        if (secondarySlider == null) {
            secondarySlider = Image.createImage(100, 7);
        }
        return secondarySlider;
    }

    // --- streams ---

    public static void writeInt(Object out, int v) throws IOException { ((DataOutputStream) out).writeInt(v); }

    public static void flush(Object out) throws IOException { ((OutputStream) out).flush(); }

    public static void close(Object out) throws IOException { ((OutputStream) out).close(); }
}
