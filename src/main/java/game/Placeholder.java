package game;

public final class Placeholder {
    public static void clearStatics() {
    }

    public static void initStatics() {
    }

    static {
        // Registered under id 175; initStatics and clearStatics have no work here.
        Static.regClass(175);
        initStatics();
    }

}
