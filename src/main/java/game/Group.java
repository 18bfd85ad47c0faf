/*
 * Holds an ItemRecord array and an int count, null and zero until assigned.
 */
package game;

final public class Group {
    public ItemRecord[] items = null;
    public int count = 0;

    static {
        Static.regClass(143);
        initStatics();
    }

    public static void initStatics() {
    }

    public static void clearStatics() {
    }

}
