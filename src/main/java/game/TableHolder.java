package game;

final public class TableHolder {
    /**
     * All three arrays start null and must be assigned before indexing.
     */
    public short[] widths = null;
    public short[] heights = null;
    public byte[] flags = null;

    static {
        // The registration call runs before initStatics whenever the class initializes.
        Static.regClass(77);
        initStatics();
    }

    public static void initStatics() {
    }

    public static void clearStatics() {
    }

}
