/*
 * Holds an index, a flag byte and a Marker picked by type, and builds a description by joining a
 * registry slice of its name, a string decoded from a one-element short table, and a formatted
 * tag. The static block registers the class and fills that table, which clearStatics empties until
 * initStatics runs again.
 */
package game;

import app.main.Registry;
import app.main.StringTable;

public final class ConfigEntry {
    private static short[] shortTable;
    public int index;
    public byte flag;
    public Marker holder;
    
	public ConfigEntry(){}
	public ConfigEntry(int type, int code) {
	    this.index = code;
	    // The type argument indexes the array returned for the clock's table, so it must lie
	    // within that array's bounds.
	    this.holder = StringTable.getArray(Clock.getTable())[type];
    }
	public static short[] getShortTable() {
        // Returns null whenever the stable hash is positive, and after clearStatics.
        return Clock.stableHash() > 0 ? null : shortTable;
    }
    public final String describe() {            
    	return Flags.join(
    			Registry.slice(
    				StringTable.nameOf(this)), 
    					StringTable.decode(getShortTable(), 0, 1, 824), 
    						Clock.format(
    								new StringBuffer(
    										Logger.valueOf(Clock.tagOf(this)))));
    }

    static {
        Static.regClass(12);
        initStatics();
    }

	static public void initStatics(){
		shortTable = new short[]{ 795 }; 
		
	}
	
    public static void clearStatics() {
        shortTable = null;
    }
}
