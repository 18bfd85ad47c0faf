package game;

import app.main.StringTable;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Small accessors and wrappers that the files call on it.
 */
public final class Flags {

    /** Fill image of the primary slider on the loading screen. */
    private static Image primaryValue;

    public static int coeff() { return -1; }

    public static int getState() { return -1; }

    public static String decodeChars(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static StringBuffer append(StringBuffer sb, Object s) { return sb.append(s); }

    public static StringBuilder append(StringBuilder sb, Object s) { return sb.append(s); }

    public static StringBuilder appendInt(StringBuilder sb, int i) { return sb.append(i); }

    public static String bufferToString(Object sb) { return String.valueOf(sb); }

    public static String join(Object a, Object sep, Object b) { return String.valueOf(a) + sep + b; }

    /** Position of sub in s, -1 when it is not there. */
    public static int indexOf(Object s, Object sub) { return ((String) s).indexOf((String) sub); }

    public static int readInt(Object in) throws IOException { return ((DataInputStream) in).readInt(); }

    public static void readFully(Object in, byte[] b, int off, int len) throws IOException { ((DataInputStream) in).readFully(b, off, len); }

    public static boolean isFighting(Object value) { return ((CacheValue) value).fighting; }

    public static int stateOf(Object value) { return ((CacheValue) value).state; }

    public static int targetIdOf(Object link) { return ((IntTriple) link).targetId; }

    public static String getLabel(Object spec) { return ((FontSpec) spec).text; }

    public static int getKind(Object packet) { return ((Packet) packet).flags; }

    /** The timed entries (the same queue TaskRunner runs). */
    public static Packet[] getPackets() { return StringTable.getQueue(); }

    /** A state above 0 stops the timed entries being drawn. */
    public static boolean isStopped(int state) { return state > 0; }

    /** The clock value that the timed entries are drawn against. */
    public static Object resolve(Object clock) { return clock; }

    /** The area where the walk left its route. */
    public static String getAbortMessage() { return String.valueOf(Nodes.currentAreaId()); }

    /** A start is pending (Bootstrap.prepare found a stored id). */
    public static boolean isBusy() { return Bootstrap.hasPendingStart; }

    /** The menu logo is held back while the menu is closed. */
    public static boolean isSuppressed() { return Bootstrap.closed; }

    public static Image getPrimaryValue() {
        if (primaryValue == null) {
            primaryValue = Image.createImage(100, 10);
        }
        return primaryValue;
    }
}
