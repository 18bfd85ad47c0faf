/*
 * A Vector subclass whose add, insert and remove overrides each lock on the list itself. Before
 * adding or inserting, it sends a report through Registry.report when Bytes.sizeOf the list is
 * above 1000. The report text joins decoded pieces of the shared shortTable with the list's label
 * and that size value. The static block registers the class and fills the table before any
 * instance exists.
 */
package game;

import app.main.StringTable;
import app.main.ThreadUtil;
import app.main.Registry;

import java.util.Vector;

public final class BoundedList extends Vector {
    /**
     * Shared by every instance, filled by initStatics and read only through getShortTable.
     */
    private static short[] shortTable;
    /**
     * Label included in size reports
     */
    private String label;

    static {
        // Registers under id 81, then fills shortTable, so the table is set before any instance
        // can build a report.
        Static.regClass(81);
        initStatics();
    }

    @Override
    public final void addElement(Object o) {
        // Holding the list's lock makes the size check and the add one step that no other
        // synchronized call on this list can interleave with.
        synchronized (this) {
            // report when the list already holds more than 1000 elements
            if (Bytes.sizeOf(this) > 1000) {
                // The message is built left to right: decoded table text from arguments (0, 44),
                // the label, decoded text from (44, 6), then the size, so a size of 1001 is the
                // first to trigger it.
                Registry.report(StringTable.getInstance(), Platform.toText(Bytes.appendInt(Clock.append(Clock.append(new StringBuffer(ThreadUtil.decode(getShortTable(), 0, 44, 765)), labelOf(this)), Decoder.decode(getShortTable(), 44, 6, 766)), Bytes.sizeOf(this))));
            }


            // The element is added even after a report; reporting never rejects it.
            super.addElement(o);
        }
    }

    /**
     * Returns the label only when ThreadUtil.getStatus() is zero or below, otherwise null; the
     * cast throws ClassCastException for an argument that is not a BoundedList.
     */
    public static String labelOf(Object o) {
        if (ThreadUtil.getStatus() <= 0) {
            return ((BoundedList) o).label;
        }
        return null;
    }

    /**
     * Leaves label null.
     */
    private BoundedList() {
    }

    /**
     * Create a new BoundedList
     *
     * @param label label included in size reports
     */
    public BoundedList(String label) {
        this.label = label;
    }

    public static short[] getShortTable() {
        // A negative Registry.getStatus() yields null instead of the table.
        if (Registry.getStatus() >= 0) {
            return shortTable;
        }
        return null;
    }

    public static void initStatics() {
        // The offsets passed in addElement and insertElementAt depend on this array's length and
        // order.
        shortTable = new short[]{641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641,
                641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641, 641,
                641, 641, 641, 641, 641, 734, 656, 651, 659, 707, 734, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698,
                2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698,
                2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698, 2698,
                2698, 2698, 2347, 2405, 2430, 2406, 2358, 2347};
    }

    @Override
    public final boolean removeElement(Object o) {
        // Holds the same lock that the add paths take around their size check.
        synchronized (this) {
            return super.removeElement(o);
        }
    }

    public static void clearStatics() {
        // After this, getShortTable returns null until initStatics runs again.
        shortTable = null;
    }

    @Override
    public final void removeAllElements() {
        synchronized (this) {
            super.removeAllElements();
        }
    }

    @Override
    public final void insertElementAt(Object o, int index) {
        synchronized (this) {
            // Same size check as addElement, but the message uses table offsets (50, 44) and (94,
            // 6).
            if (Bytes.sizeOf(this) > 1000) {
                Registry.report(StringTable.getInstance(), Platform.toText(Bytes.appendInt(Clock.append(Clock.append(new StringBuffer(Registry.decode(getShortTable(), 50, 44, 2806)), labelOf(this)), Clock.decode(getShortTable(), 94, 6, 2315)), Bytes.sizeOf(this))));
            }

            // Insertion goes ahead even after a report; Vector rejects an out-of-range index.
            super.insertElementAt(o, index);
        }
    }

    @Override
    public final void removeElementAt(int index) {
        synchronized (this) {
            super.removeElementAt(index);
        }
    }
}
