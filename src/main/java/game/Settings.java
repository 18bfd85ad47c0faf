/*
 * Plain holder of public grid, label and count fields with no logic; loading the class registers
 * it with Static, and decode forwards to StringDecoder.decodeChars.
 */
package game;

public final class Settings {
    public String[][] grid;
    public String label;
    public int limit;
    public int offset;
    public int length;
    public int size;
 
	public static void clearStatics() {
	}
	static {
		Static.regClass(115);
	
	initStatics();
	}
	public static void initStatics() {
}

    public static int getState() {
        return 1;
    }

    /**
     * The result depends only on the arguments, each short XORed with key.
     */
    public static String decode(short[] table, int offset, int len, int key) {
        return StringDecoder.decodeChars(table, offset, len, key);
    }
}
