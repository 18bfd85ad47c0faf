package game;

/**
 * Text helpers. The encoded texts behind closeLabel and suffix are not part of this source,
 * so each is a field that starts empty and can be set.
 */
public final class TextUtil {
    public static String closeLabel = "";
    public static String suffix = "";

    public static StringBuffer append(Object sb, Object s) { return ((StringBuffer) sb).append((String) s); }

    public static String closeLabel() { return closeLabel; }

    public static String decode(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static int mode() { return Bootstrap.mode; }

    public static String stringOf(Object sb) { return sb.toString(); }

    public static String suffix() { return suffix; }
}
