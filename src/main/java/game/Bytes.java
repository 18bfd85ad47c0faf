package game;

import app.main.GameCanvas;
import app.main.GameMidlet;
import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;
import app.main.World;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/** Stream reads and writes, entry table arrays, menu painting helpers and traces. */
public final class Bytes {

    /** Row of the marker sheet drawn beside the selected tile; -1 makes the marker blink. */
    public static int markerFrame = -1;
    /** The connection state PollThread watches: 0 shows the current screen, 2 counts down. */
    public static int state;
    /** Next slot of the packet queue a TaskRunner takes (nextIndex). */
    private static int cursor;
    /** How many ImageEntry objects were made. */
    public static int imageEntries;
    private static Image primarySlider;
    private static Image secondaryValue;

    private Bytes() {
    }

    // --- Checks ---

    public static int checkLevel() { return 1; }

    public static int getDepth() { return 1; }

    public static int getIndex() { return 1; }

    public static int isEnabled() { return 1; }

    public static int readyState() { return 1; }

    public static int status() { return 1; }

    // --- Encoded texts ---

    public static String decode(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    // --- Streams ---

    public static byte readByte(Object in) throws IOException { return ((DataInputStream) in).readByte(); }

    public static String readString(Object in) throws IOException { return ((DataInputStream) in).readUTF(); }

    public static void writeString(Object out, Object s) throws IOException { ((DataOutputStream) out).writeUTF((String) s); }

    public static void writeShort(Object out, short v) throws IOException { ((DataOutputStream) out).writeShort(v); }

    public static void writeByte(Object out, int v) throws IOException { ((DataOutputStream) out).writeByte(v); }

    public static BlockRecord decodeRef(byte ref) { return BlockRecord.forRef(ref); }

    // --- Entry table (Bootstrap.load / loadTables / initLevel) ---

    public static short[] codes() { return Bootstrap.codes; }

    public static short[] values() { return Bootstrap.codes; }

    public static short[] getCodeArray() { return Bootstrap.codes; }

    public static int getHeader() { return Registry.getValue(); }

    public static int index() { return Selection.index; }

    public static int currentIndex() { return Selection.index; }

    public static byte defaultValue() { return Registry.DEFAULT_TITLE; }

    public static byte getTitle() { return Registry.title; }

    /**
     * Reports that no entry table is stored, then loads the default one shipped as the resource
     * name: one value a line, an entry's fields split by tabs, the registry setting and the mode on
     * the last two lines. Bootstrap.load splits it by its own separators and stores it.
     */
    public static void onLoadFailed(Object name) {
        System.err.println("no stored entry table, loading " + name);
        try {
            InputStream in = Clock.getResourceStream(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0; b = in.read()) {
                out.write(b);
            }
            in.close();
            String text = new String(out.toByteArray(), "UTF-8").trim();
            Bootstrap.load(text.replace('\t', StringDecoder.decodeChars(Bootstrap.getShorts(), 18, 1, 2455).charAt(0))
                    .replace('\n', StringDecoder.decodeChars(Bootstrap.getShorts(), 11, 1, 2095).charAt(0)));
        } catch (IOException e) {
            Clock.report(e);
        }
    }

    // --- Text ---

    public static StringBuffer append(Object sb, Object v) { return ((StringBuffer) sb).append(v); }

    public static StringBuffer appendInt(Object sb, int v) { return ((StringBuffer) sb).append(v); }

    public static StringBuffer join(Object sb, boolean v) { return ((StringBuffer) sb).append(v); }

    public static StringBuffer joinParts(Object sb, int port) { return ((StringBuffer) sb).append(port); }

    public static String blank() { return ""; }

    public static String blankLabel() { return ""; }

    public static String getMessage() { return Clock.getStatus(); }

    public static String getName() { return AppState.label; }

    public static int hasValue() { return AppState.sourceName != null ? AppState.sourceName.length() : 0; }

    // --- Menu painting (Bootstrap.paint) ---

    public static FontFace getFont() { return FontFace.plain(); }

    public static void fillRect(Object g, int x, int y, int w, int h) { ((ScaledGraphics) g).fillRect(x, y, w, h); }

    public static void drawCenteredString(Object font, Object g, Object text, int x, int y, int align) {
        Bits.drawString(font, g, text, x, y, align, Bits.getTextColor());
    }

    public static boolean isReady() { return Bootstrap.ready; }

    public static int getFrame() { return markerFrame; }

    public static int getTick() { return GameCanvas.frame; }

    /** The start sequence's frame count (Bootstrap.tick), which reaches 100 when it hands over. */
    public static int pollCount() { return Bootstrap.getStartFrames(); }

    /** Progress of the start sequence, 0 to 100: the length of the slider and the number shown. */
    public static int getLevel() { return Math.min(Bootstrap.getStartFrames(), 100); }

    public static int getCount() { return Bootstrap.count; }

    public static Image getPrimarySlider() {
        return primarySlider != null ? primarySlider : (primarySlider = Image.createImage(100, 7));
    }

    public static Image getSecondaryValue() {
        return secondaryValue != null ? secondaryValue : (secondaryValue = Image.createImage(100, 7));
    }

    // --- Screens ---


    /** The game screen the countdown ends on is taken as confirmed, as a started entry makes it. */
    public static void select(Object menu) { ((CommandMenu) menu).confirmed = true; }

    public static void setFlag(int code) { GameMidlet.sessionFlag = code; }

    public static int getState() { return state; }

    // --- World ---

    public static int offsetY() { return World.player().y - StringTable.getScreenHeight() / 2; }

    public static boolean isValid(Object value) { return !((CacheValue) value).removed; }

    public static int sizeOf(Object list) { return ((Vector) list).size(); }

    // --- Timers (TaskRunner) ---

    public static boolean isReady(Object clock) { return ((Codes) clock).prevState; }

    /** The next queue slot; past the end it starts over, so the runner that got the end stops. */
    public static int nextIndex() {
        int i = cursor++;
        if (cursor > StringTable.getQueue().length) {
            cursor = 0;
        }
        return i;
    }

    // --- Traces ---

    public static void countImageEntry() { imageEntries++; }

    public static void log(Object text) { System.out.println(text); }

    public static void printLine(Object text, int n) { System.out.println(String.valueOf(text) + n); }

    public static void trace(Object text, int n) { System.out.println(String.valueOf(text) + n); }
}
