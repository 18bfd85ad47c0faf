/*
 * Keeps the last set of records handed to recordsReady, each call replacing all five fields
 * together.
 */
package game;

/** The right-hand panel that ShortBuffers.applyWithShorts hands records to. */
public class RightPanel {

    public byte first;
    public short count;
    public short column;
    public CacheValue[] values;
    public int[] ids;

    /**
     * Stores references to the caller's arrays, not copies, so the caller's later changes show
     * here.
     */
    public void recordsReady(byte first, short count, short column, CacheValue[] values, int[] ids) {
        this.first = first;
        this.count = count;
        this.column = column;
        this.values = values;
        this.ids = ids;
    }
}
