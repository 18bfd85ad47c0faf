/*
 * Bundles a header, body, footer, level and active flag. getLevelEntry fetches the record's source
 * entries, indexes them by Platform's record index and reads that entry's value.
 */
package game;

import app.main.Registry;

final public class LevelRecord {
    public Slot header = null;
    public CacheValue body = null;
    public int level = 0;
    public EntryTable footer = null;
    public boolean active;

    static {
        Static.regClass(41);
        initStatics();
    }

    public static void initStatics() {
    }

    public final int getLevelEntry() {
        return Registry.readValue(Nodes.getEntries(Registry.getRecordSource(this))[Platform.getRecordIndex(this)]);
    }

    public static void clearStatics() {
    }

}
