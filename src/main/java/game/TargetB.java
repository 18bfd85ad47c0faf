package game;

/** Receives the records that ShortBuffers.applyToIntsB hands over. */
public class TargetB {

    public CacheValue[] values;
    public int[] ids;
    public byte flag;

    public void recordsReady(CacheValue[] values, int[] ids, byte flag) {
        this.values = values;
        this.ids = ids;
        this.flag = flag;
    }
}
