package game;

/**
 * Nothing here sets code or label; they start as 0 and null.
 */
public final class Marker {
    public int code;
    public String label;

    static {
        Static.regClass(156);
        cinitclone();
    }

    public static void cinitclone() {}

    public static void clears() {}
}
