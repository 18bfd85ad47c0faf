/*
 * Holds five public int fields, one named after each PacketBuffer field, and registers the class
 * through Static.regClass when loaded.
 */
package game;

public final class StreamIndexes {

    public int tagId;
    public int outBytesId;
    public int outDataId;
    public int inBytesId;
    public int inDataId;

    static {
        Static.regClass(98);
        initStatics();
    }

    public static void initStatics() {
    }

    public StreamIndexes() {
    }

    public static void clearStatics() {
    }
}
