/*
 * Appends an int or a String to a StringBuilder passed as Object, returning that same builder;
 * guardValue is -1.
 */
package game;

public final class StringOps {
    public static int guardValue() { return -1; }

    public static StringBuilder appendInt(Object sb, int value) { return ((StringBuilder) sb).append(value); }

    public static StringBuilder appendString(Object sb, Object s) { return ((StringBuilder) sb).append((String) s); }
}
