package game;

import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;

public final class Bootstrap extends Actor implements EventSink {

    public static boolean hasPendingStart;
    public static String[] keys;

    public static String[] descriptions;

    public static byte mode;
    public static boolean[] enabled;
    public static short[] codes;
    public static boolean paused;
    public static byte[] buffer;
    public static String saveName;
    public static boolean dirty;
    public static String label;
    public static boolean closed;
    public static int[] counters;
    public static int count;

    public static boolean ready;

    public static int tick;
    public static int height;

    public static int depth;
    public static boolean active;
    public static int index;

    private static int offsetX;
    private static int offsetY;
    private static int delay;
    private static FontSpec defaultTile;
    private static short[] spriteList;
    private FontSpec[] slots;
    private FontSpec fallback;
    private int value;

    static {
        Static.regClass(155);
        initStatics();
    }

    /**
     * Public, so it can be called again to put these fields back to their starting values;
     * counters becomes three zeros.
     */
    public static void initStatics() {
        // The trailing comments give the array index of the first entry on each row.
        spriteList = (new short[]{2708, 5150, 2746, 2803, 2747, 2748, 2727, 2751, 2746, 2749,  // 0
                2742,                                                            // 10
                2051, 1079, 1067, 1045, 1040, 1047, 1042, 2477, 3010, 3038,     // 11
                3040, 3045, 3042, 3047, 562, 560, 560, 2716, 2714, 2700,        // 21
                2715, 2728, 2694, 2726, 2720, 2742, 2721, 2706, 2748, 1106,     // 31
                1108, 1090, 1109, 1126, 1096, 2889, 2895, 2905, 2894, 2941,     // 41
                2899, 2647, 2637, 718, 718, 718, 2114, 2113, 2127, 2122,        // 51
                2062, 2173, 2125, 2140, 2123, 2123, 2112, 2067, 2062, 492,      // 61
                447, 425, 416, 425, 431, 440, 497, 492, 1482, 1480,             // 71
                1480, 3318, 3312, 3302, 3313, 3266, 3308, 2474, 2476, 2490,     // 81
                2477, 2462, 2480, 3046, 3044, 3044, 2771, 2773, 2755, 2772,     // 91
                2791, 2761, 2477, 2481, 2478, 2481, 2475, 1881, 1882, 1858,     // 101
                1906, 1863, 1876, 1861, 1885, 1884, 1878, 2273, 2275, 2295,     // 111
                2210, 2282, 2283, 2284, 2282, 996, 999, 1023, 975, 1018,        // 121
                1001, 1016, 992, 993, 1003, 809, 810, 818, 770, 823,            // 131
                804, 821, 813, 812, 806, 2437, 2435, 2453, 2434, 2481,          // 141
                2463, 1230, 1234, 1229, 1234, 1224, 1317, 1377, 1405, 1378,     // 151
                1405, 1383, 1403, 2840, 3190, 2667, 2652, 2634, 2671, 2652,     // 161
                2635, 2634, 2640, 2646, 2647, 2117, 2143, 2990, 2969, 2959,     // 171
                2986, 2969, 2958, 2959, 2965, 2963, 2962, 2901, 2895});
        counters = new int[3];
        active = false;
        // -1 is not a valid array index, so it cannot collide with a real position.
        index = -1;
    }

    public Bootstrap() {
        update(this);
        // The x offset is reset and updateAll runs only while the clock is stopped.
        if (!Clock.isRunning()) {
            offsetX = 0;
            updateAll(this);
        }

        Nodes.setBounds(-1, -1);
        KeyRepeatEvent.initialDelay = 100;
        KeyRepeatEvent.repeatInterval = 200;

        // The fallback is built only when no tile exists yet. The lines below dereference
        // getTile(this) again, so they depend on it returning a non-null tile once fallback is
        // set.
        if (getTile(this) == null) {
            fallback = new FontSpec(Decoder.getChars(getSpriteList(), 0, 11, 2771), this, 13, null);
            // Sits 75 units above the bottom; a height of 600 gives 525.
            getTile(this).originY = Registry.getHeight() - 75;
            if (Platform.getState() == 1 && !Clock.isRunning())
            {
                // With a base speed of 50, this gives 30.
                getTile(this).speedY = StringTable.getBaseSpeed() - 20;
            } else {
                getTile(this).speedY = 8;
            }
        }

        Platform.getState();
    }

    public static void launch() {
        Bytes.log(ThreadUtil.getCurrentName());
    }
}
