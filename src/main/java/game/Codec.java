/*
 * Hands decode's arguments unchanged to StringDecoder.decodeChars, returning its string.
 */
package game;

public final class Codec {
    public static String decode(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }
}
