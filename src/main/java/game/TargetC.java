package game;

/** Receives the records that ShortBuffers.applyToIntsC hands over. */
public class TargetC {

    public CacheValue[] values;
    public int[] ids;
    public byte flag;

    public void recordsReady(CacheValue[] values, int[] ids, byte flag) {
        this.values = values;
        this.ids = ids;
        this.flag = flag;
    }
}
