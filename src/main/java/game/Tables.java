/*
 * Holds seven static arrays of length three: four int arrays, two arrays of int rows and one
 * BoundedList array. initStatics creates them with every row and list slot left null.
 */
package game;

public final class Tables {
    public static int[] intA;
    public static int[] intB;
    public static int[] intC;
    public static int[] intD;
    public static int[][] gridA;
    public static int[][] gridB;
    public static BoundedList[] boundedLists;

    static {
        Static.regClass(141);
        initStatics();
    }

    public static void initStatics() {
        intA = new int[3];
        intB = new int[3];
        intC = new int[3];
        intD = new int[3];
        // Only the outer arrays exist here, so each of the three rows must be assigned before
        // anything is indexed through it.
        gridA = new int[3][];
        gridB = new int[3][];
        boundedLists = new BoundedList[3];
    }

    /**
     * After this, any table access fails until initStatics runs again.
     */
    public static void clearStatics() {
        intA = null;
        intB = null;
        intC = null;
        intD = null;
        gridA = null;
        gridB = null;
        boundedLists = null;
    }
}
