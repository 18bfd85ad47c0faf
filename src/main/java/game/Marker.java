/*
 * Mutable pair of an integer code and a text label, with empty static hooks.
 */
package game;

public final class Marker {
    public int code;
    public String label;

    static {
        Static.regClass(156);
        initStatics();
    }

    public static void initStatics() {}

    public static void clearStatics() {}
}
