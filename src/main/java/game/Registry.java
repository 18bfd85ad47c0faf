/*
 * Keeps descriptors in a shared table reached through Clock.sharedTable(). register stores each
 * one under Platform.keyFor applied to StringTable.codeOf(descriptor), and getEntry reads back
 * through the same key mapping from a short code. initStatics fills the short table, then builds
 * the labelled descriptors LimitedTable from it, and clearStatics drops both.
 */
package game;

import app.main.StringTable;
import app.main.ThreadUtil;

public final class Registry {
    public static LimitedTable descriptors;
    private static short[] shortTable;

    static {
        Static.regClass(76);
        initStatics();
    }

    public static void initStatics() {
        // The array must be filled before the decode call below, because that call reads it back
        // through getTable rather than the field.
        shortTable = new short[13];
        shortTable[0] = 3114;
        shortTable[1] = 3127;
        shortTable[2] = 3110;
        shortTable[3] = 3118;
        shortTable[4] = 3171;
        shortTable[5] = 3127;
        shortTable[6] = 3110;
        shortTable[7] = 3118;
        shortTable[8] = 3123;
        shortTable[9] = 3119;
        shortTable[10] = 3106;
        shortTable[11] = 3127;
        shortTable[12] = 3110;
        // The descriptor table, labelled with a text decoded from the short table.
        descriptors = new LimitedTable(Codes.decode(
            getTable(), 0, 13, 3139));
    }

    /**
     * Finds only a descriptor whose codeOf value maps to the same key as this code, since register
     * keys entries that way.
     */
    public static Descriptor getEntry(short code) {
        return (Descriptor) ThreadUtil.lookup(Clock.sharedTable(), Platform.keyFor(code));
    }

    /**
     * A second descriptor whose code maps to the same key is stored under that same key.
     */
    public static void register(Descriptor descriptor) {
        ThreadUtil.store(Clock.sharedTable(),
            Platform.keyFor(StringTable.codeOf(descriptor)),
            descriptor);
    }

    public static short[] getTable() {
        // A negative logger level yields null, as does any call after clearStatics.
        return Logger.level() >= 0 ? shortTable : null;
    }

    public static void clearStatics() {
        descriptors = null;
        shortTable = null;
    }
}
