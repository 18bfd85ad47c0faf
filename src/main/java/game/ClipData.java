package game;

public final class ClipData {
    static { Static.regClass(11); initStatics(); }
    public static void initStatics() {

    }

    /**
     * Plain data holder. offsetX and offsetY are shorts, limited to -32768..32767.
     */
    public int duration;
    public int index;
    public String path;
    public short offsetX;
    public short offsetY;
    public String tag;
    public int loopCount;
    public String name;


    public static void clearStatics() {

    }
}
