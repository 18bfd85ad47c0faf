/*
 * A labelled Hashtable whose clear, put and remove each run inside a block synchronized on the
 * table itself. Before each put it checks the size, and past 1000 entries it sends Registry a
 * report built from text decoded out of the static short table, followed by this table's label.
 * The class's static block fills that table when the class loads.
 */
package game;

import app.main.StringTable;
import app.main.Registry;

import java.util.Hashtable;

public final class LimitedTable extends Hashtable {

	private static short [] shortTable;

	private String label;

    static {
        Static.regClass(80);
        initStatics();
    }
    
    public static void initStatics() {
        shortTable = new short[] {389, 396, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414,
                414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414, 414,
                414, 414, 414, 493, 419, 428, 416, 424, 496, 493};
    }
	
	public LimitedTable(String label) {
		super();
		this.label = label;
	}

	public static String labelOf(Object obj) {
		// Yields the label only while RuntimeChecks.level() is zero or below, and null otherwise;
		// the cast fails for any other type in that case.
		return RuntimeChecks.level() <= 0 ? ((LimitedTable) obj).label
				: null;
	}

	public static short [] getShortTable() {
            // The table is handed out only while TextOps.mode() is negative, so decode may receive
            // null otherwise.
            return TextOps.mode() < 0 ? LimitedTable.shortTable : null;
	}

	@Override
	public final void clear() {
		synchronized (this) {
			super.clear();
		}
	}

	@Override
	public final Object put(Object key, Object value) {
		synchronized (this) {
			// Reports once the table holds more than 1000 entries
			if (RuntimeChecks.sizeOf(
					this) > 1000)
				Registry.report(
						StringTable.target(),
						RuntimeChecks.text(
								TextOps.append(
										new StringBuffer(Registry.decode(
												getShortTable(), 0, 49, 461)),
										labelOf(this))));
			// The size is checked before insertion, so the report does not block the put.
			return super.put(key, value);
		}
	}

	@Override
	public final Object remove(Object key) {
		synchronized (this) {
			return super.remove(key);
		}
	}

	/**
	 * getShortTable returns null from here until initStatics runs again.
	 */
	public static void clearStatics() {
		shortTable = null;
	}
}
