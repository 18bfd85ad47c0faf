/*
 * Appends a String to a StringBuffer given as Object; mode always returns -1.
 */
package game;

public final class TextOps {
    public static int mode() { return -1; }

    public static StringBuffer append(Object buffer, Object s) { return ((StringBuffer) buffer).append((String) s); }
}
