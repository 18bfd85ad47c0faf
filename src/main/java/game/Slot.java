/*
 * A mutable record of thirteen public int fields with only empty static hooks; the static block
 * registers it under id 48.
 */
package game;

public final class Slot {

    public int lane;

    public int row;

    public int column;

    public int shift;

    public int offsetY;

    public int rank;

    public int tier;

    public int bucket;

    public int stage;

    public int level;

    public int weight;

    public int offsetX;
    public int mark;

    public static void initStatics() {

    }

    static {
        Static.regClass(48);
        initStatics();
    }

    public static void clearStatics() {
    }
}
