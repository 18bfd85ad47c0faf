package game;

import app.main.ThreadUtil;

public final class TextResolver {
    public int start;
    public String title;
    public short width;
    public String description;
    public String tag;
    public short depth;
    public int end;
    public int count;
    public int offset;
    public short height;
    public int sequence;
    public byte flags;

    public static void initStatics() {
    }

    static {
        // Registers the class under id 104 before running initStatics.
        Static.regClass(104);
        initStatics();
    }

    /**
     * Returns the text supplied by one of four sources, selected by index.
     *
     * @param category 0, 1 or 2 select the first three sources, any other value the last
     * @return the selected text
     */
    public static String resolveText(int category) {
        // Checks run in order, so negative or out-of-range values fall through to the last source.
        if (category == 0) {
            return Platform.getText();
        } else if (category == 1) {
            return Nodes.getText();
        } else if (category == 2) {
            return Clock.getText();
        } else {
            return ThreadUtil.getText();
        }
    }

    public static void clearStatics() {
    }

}
