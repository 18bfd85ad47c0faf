/*
 * Keeps a named table of entries and maps short ids to packets in a shared packet table. register
 * and lookup both box the id through Platform.boxKey, so a packet stored by its id can be found
 * with that id.
 */
package game;

import app.main.ThreadUtil;
import app.main.Registry;

public final class ResourceTable {
    static { Static.regClass(74); initStatics(); }
    private static short[] shortTable;

    public static void initStatics() {
        ResourceTable.shortTable = new short[]{2370, 2375, 2399, 2397, 2392, 2392};
        // Decodes six characters from offset 0 of the short table with key 2324 and uses them to
        // build the entries table.
        entries = new LimitedTable(StringDecoder.decodeChars(getShortTable(), 0, 6, 2324));
    }

    public static LimitedTable entries;

    /**
     * Returns the stored object cast to Packet.
     */
    public static Packet lookup(short id) {
        return (Packet)ThreadUtil.tableGet(ThreadUtil.getPacketTable(), Platform.boxKey(id));
    }

    public static void register(Packet packet) {
        ThreadUtil.tablePut(ThreadUtil.getPacketTable(), Platform.boxKey(Platform.getId(packet)), packet);
    }

    // Yields null until the registry reports a positive count
    public static short[] getShortTable() {
        return (Registry.getReadyCount() > 0)? ResourceTable.shortTable: null;
    }

    public static void clearStatics() {
        entries = null;
        shortTable = null;
    }
}
