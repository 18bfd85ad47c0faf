package game;

final public class TableHolder {
    /**
     * All three arrays start null and must be assigned before indexing.
     */
    public short[] widths = null;
    public short[] heights = null;
    public byte[] flags = null;

    static {
        // The registration call runs before cinitclone whenever the class initializes.
        Static.regClass(77);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }

}
