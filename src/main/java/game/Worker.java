/*
 * Background thread that, while the registry reports running, checks once a second for a
 * qualifying pending item in the registry list and sets port bits from the result. An item
 * qualifies when it is non-null, has nonzero weight and positive cost, its looked-up key lacks the
 * decoded string, and its cost is not the negation of the pending-or-player cost.
 */
package game;

import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;

public final class Worker extends Thread {
    public static boolean enabled;
    private static short[] shortTable;
    
	
    private static boolean hasPendingItem() {
        boolean found = false;
        for (int i = 0; i < Nodes.size(Registry.getList()); i++) {
            CacheValue value = (CacheValue) StringTable.getAt(Registry.getList(), i);
            if (value != null && StringTable.weightOf(value) != 0) {
                // The last test rejects an item whose cost exactly cancels the pending-or-player
                // cost, for example 5 against -5.
                if (Clock.cost(value) > 0 && Flags.indexOf(StringTable.lookup(Nodes.keyOf(value)), StringTable.decode(getShortTable(), 0, 2, 2377)) == -1 && Clock.cost(value) != (-Clock.cost(Registry.getPendingOrPlayer()))) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    public static boolean shouldScan() {
        // Only a negative stable hash runs the scan; otherwise the result is false without walking
        // the list.
        return Clock.stableHash() < 0 ? hasPendingItem() : false;
    }

    public static short[] getShortTable() {
        return Flags.coeff() > 0 ? null : shortTable;
    }
    static {
        Static.regClass(133);
        initStatics();
    }


	static public void initStatics(){
		shortTable = new short[]{ 2136, 6030 }; 
		
	}


    // Polls once per second and updates the port bits according to the scan result.
    @Override
    public final void run() {
        try {
            while (Registry.isRunning()) {
                // Each condition calls shouldScan separately, so one pass may walk the list twice;
                // when neither holds, the bits stay unchanged.
                if (!shouldScan() && StringTable.weightOf(Registry.getPendingOrPlayer()) == 0) {
                    Nodes.setBits(Clock.getPort(), (byte) 1, (byte) 8);
                }
                if (shouldScan() && StringTable.weightOf(Registry.getPendingOrPlayer()) != 0) {
                    Nodes.setBits(Clock.getPort(), (byte) 1, (byte) 0);
                }
                ThreadUtil.sleep(1000L);
            }
        } catch (Exception re) {
        }
    }
    

    public static void clearStatics() {
        enabled = false;
        shortTable = null;
    }
}
