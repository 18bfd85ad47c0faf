package game;

import app.main.Clock;
import app.main.DrawState;
import app.main.Session;

public final class ShortBuffers {
    static {
        // Runs once at class load, before initShortArray fills the table.
        Static.regClass(124);
        initShortArray();
    }

    /**
     * Declared after the static block with no initializer. Adding an initializer here would run
     * after initShortArray and overwrite the filled table.
     */
    private static short[]  shortArray;

    int         sessionId;
    int         position;
    int         speedX;
    int         originX;
    int         frameCount;
    int         pointCount;
    int         originY;
    int         speedY;
    int         phase;
    int         color;
    float       scale;
    long        lastTime;
    long        interval;
    boolean     running;
    int[]       xPoints;
    int[]       yPoints;

    /**
     * Public, so calling it again replaces the table with a new array of the same values.
     */
    public static void initShortArray() {
        shortArray = new short[]{1242, 1216, 1241, 1225, 1164, 1221, 1169, 1164, 698, 699, 701, 756, 695, 700, 673, 685,
                689, 698, 756, 745, 756, 2626, 2652, 2639, 2572, 2661, 2664, 2577, 2572, 2738, 2724, 2741, 2753, 2737,
                2734, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738,
                2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738,
                2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738,
                2738, 2738, 2738, 2738, 2738, 2738, 2706, 2706, 2753, 2713, 2780, 2753, 2553, 2464, 2532, 2553, 2633,
                2626, 2635, 2682, 2629, 2649, 2583, 2570, 2281, 2276, 2285, 2296, 2237, 2253, 2290, 2286, 2208, 2237,
                2755, 2776, 2783, 2759, 2736, 2769, 2772, 2736, 2784, 2789, 2802, 2812, 2809, 2803, 2736, 2777, 2772,
                2733, 2736, 2707, 2703, 2690, 2714, 2694, 2705, 2730, 2727, 2782, 2755, 485, 438, 430, 428, 425, 425,
                396, 385, 504, 485, 1421, 1423, 1412, 1410, 1448, 1423, 1420, 1412, 1449, 1444, 1501, 1472, 3297, 3250,
                3242, 3240, 3245, 3245, 3208, 3205, 3324, 3297, 1207, 1204, 1204, 1266, 1179, 1174, 1263, 1266, 838,
                838, 838, 838, 838, 838, 838, 838, 838, 838, 838, 838, 838, 838, 838, 778, 776, 799, 770, 772, 773, 813,
                775, 778, 780, 858, 849, 843, 843, 374, 364, 374, 1374, 1293, 1303, 2125, 2125, 2062, 2059, 2049, 2060,
                2058, 2135, 2125, 1281, 1281, 1281, 1384, 1381, 1352, 1356, 1344, 1350, 1348, 1383, 1357, 1344, 1350,
                1307, 1281, 911, 909, 909, 2480, 2465, 2483, 2483, 2150, 2170, 2149, 2170, 2144, 873, 879, 889, 878,
                861, 883, 627, 623, 624, 623, 629, 2887, 2891, 2898, 2826, 2906, 2891, 2893, 2895, 2839, 2826, 2763,
                2696, 2718, 2713, 2713, 2763, 2715, 2698, 2700, 2702, 2774, 2763};
    }

    /**
     * Leaves every field at its Java default: arrays null, running false, interval 0.
     */
    public ShortBuffers() { }

    public ShortBuffers(final int originX, final int originY,
                   final int speedX,
                   final int speedY,
                   final int color) {
        this.phase = 0;
        // Placeholder only. The color argument overwrites it at the end of the constructor.
        this.color = 0xFF0000;
        // Replaced below by Clock.currentTime().
        this.lastTime = 0;
        this.interval = 150;
        this.running = true;
        // Both arrays hold exactly two entries, and the loop below relies on that length.
        xPoints = new int[2];
        yPoints = new int[2];
        this.originY = originY;
        this.originX = originX;
        this.scale = 1.0f;
        this.speedX = speedX;
        this.speedY = speedY;
        // sessionId and position are captured once at construction and never refreshed in this
        // class.
        sessionId = Session.currentId();
        this.position = Clock.currentPosition();
        this.lastTime = Clock
                .currentTime();
        // Every stored point starts at the origin.
        for (int i = 0; i < 2; i++) {
            xPointsOf(this)[i] =
                    originX;
            yPointsOf(this)[i] =
                    originY;
        }
        this.color = color;
    }

    public static void configure(final Graphics graphics,
                              final int x,
                              final int y,
                              final int z) {
        // z reaches drawing only through DrawState, so this call must come before Renderer.draw.
        DrawState.set(graphics, z);
        Renderer.draw(graphics, x, y, 1, 2);
    }
}
