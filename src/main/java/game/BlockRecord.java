package game;

import java.util.Hashtable;

/** A block of the world that ShortBuffers moves and hands records to. */
public class BlockRecord {

    /** Blocks by their one-byte reference (kept as the signed byte the packet carries), filled by the constructor; read by Bytes.decodeRef. */
    public static final Hashtable byRef = new Hashtable();

    public int ref;
    public short startX;
    public short startY;
    public short endX;
    public short endY;
    public int state;

    /** The last records handed over by ShortBuffers.applyWithBytes. */
    public CacheValue[] values;
    public int[] ids;
    public byte orientation;
    public byte endState;

    public BlockRecord(int ref) {
        this.ref = ref;
        byRef.put(new Integer((byte) ref), this);
    }

    public static BlockRecord forRef(int ref) {
        return (BlockRecord) byRef.get(new Integer((byte) ref));
    }

    public void recordsReady(CacheValue[] values, int[] ids, byte orientation, byte endState) {
        this.values = values;
        this.ids = ids;
        this.orientation = orientation;
        this.endState = endState;
    }
}
