/*
 * Holds layout and progress fields for one object. The row count stays -1, and the four-entry
 * values array keeps its defaults, until setState receives a positive row count. advance calls
 * Nodes.post with 60, this object's node, and its StringTable base plus 3 or 4, chosen by
 * Logger.counter().
 */
package game;

import app.main.StringTable;

public final class Sequencer {
    public short mode;
    public int width;
    public int height;
    public int depth;
    public int offsetX;
    public int offsetY;
    public int stride;
    public int pitch;
    public int pageIndex;
    public int cursor;
    public int limit;
    public int rowCount;
    public int phase;
    public int mark;
    int[] values;
    int scale;

    static {
        Static.regClass(144);
        initStatics();
    }

    public static void initStatics() {}

    public Sequencer() {
        new Animation();
        this.rowCount = -1;
        this.phase = 0;
        this.mark = 0;
        // The defaults are 0, 1, 2, 1 until setState replaces the whole array.
        int[] v = new int[4];
        v[1] = 1;
        v[2] = 2;
        v[3] = 1;
        this.values = v;
        this.height = Platform.valueInRange(0, 3);
    }

    public final void advance() {
        int node = Nodes.nodeOf(this);
        int base = StringTable.baseOf(this);
        int bump;
        // Remainders 6 to 9 add 1 and 0 to 5 add 0, so a counter of 17 posts base + 4. Negative
        // counters give remainders of 0 or below, so they add 0.
        if (Logger.counter() % 10 > 5) {
            bump = 1;
        } else {
            bump = 0;
        }
        Nodes.post(
            60, node, base + 3 + bump, 1);
    }

    public final void setState(int rows, int[] vals, int newPhase, int newMark) {
        // A zero or negative row count leaves all four fields unchanged and ignores vals.
        if (rows > 0) {
            this.rowCount = rows;
            this.values = vals;
            this.phase = newPhase;
            this.mark = newMark;
        }
    }

    public static void clearStatics() {}
}
