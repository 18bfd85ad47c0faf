/*
 * Both methods hand their arguments unchanged to StringDecoder.decodeChars and return its string.
 */
package game;

public final class Decoder {
    public static String decode(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static String getChars(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }
}
