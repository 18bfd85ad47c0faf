package game;

/** Receives the records that ShortBuffers.applyToIntsA hands over. */
public class TargetA {

    public CacheValue[] values;
    public int[] ids;
    public byte flag;

    public void recordsReady(CacheValue[] values, int[] ids, byte flag) {
        this.values = values;
        this.ids = ids;
        this.flag = flag;
    }
}
