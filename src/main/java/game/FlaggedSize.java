package game;

public final class FlaggedSize {
    public int size;

    public byte flag;

    public static void initStatics() {

    }

    public static void clearStatics() {
    }

    static {
        // Registered under id 10; initStatics has no fields to set.
        Static.regClass(10);
        initStatics();
    }
}
