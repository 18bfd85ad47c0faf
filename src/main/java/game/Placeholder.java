package game;

public final class Placeholder {
    public static void clears() {
    }

    public static void cinitclone() {
    }

    static {
        // Registered under id 175; cinitclone and clears have no work here.
        Static.regClass(175);
        cinitclone();
    }

}
