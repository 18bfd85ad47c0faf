/*
 * Casting helpers: each takes an Object, casts it to StringBuffer, String or FontSpec, and returns
 * one result.
 */
package game;

public final class SB {
    public static String asString(Object sb) { return ((StringBuffer) sb).toString(); }

    /**
     * Throws ClassCastException if a is not a String; b may be any object.
     */
    public static boolean same(Object a, Object b) { return ((String) a).equals(b); }

    public static String valueOf(Object o) { return String.valueOf(o); }

    public static int widthOf(Object spec) { return ((FontSpec) spec).width; }
}
