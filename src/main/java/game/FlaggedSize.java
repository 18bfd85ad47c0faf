package game;

public final class FlaggedSize {
    public int size;

    public byte flag;

    public static void cinitclone() {

    }

    public static void clears() {
    }

    static {
        // Registered under id 10; cinitclone has no fields to set.
        Static.regClass(10);
        cinitclone();
    }
}
