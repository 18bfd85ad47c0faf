/*
 * Mutable integer coordinate holder whose fields are public and set directly or through either
 * constructor.
 */
package game;

public final class Position {
    public int xPos;
    public int yPos;
    public int zPos;

    static {
        Static.regClass(127);
        initStatics();
    }

    public static void initStatics() {}

    /**
     * zPos keeps Java's default of 0 here, so new Position(3, 4) holds 3, 4, 0.
     */
    public Position(int x, int y) {
        this.xPos = x;
        this.yPos = y;
    }

    public Position(int x, int y, int z) {
        this.xPos = x;
        this.yPos = y;
        this.zPos = z;
    }

    public static void clearStatics() {}
}
