/*
 * Holds a step with a minimum and maximum value; registered under id 164 at class load.
 */
package game;

public final class StepRange {
    public int step;

    public int minValue;

    public int maxValue;

    public static void initStatics() {

    }

    static {
        Static.regClass(164);
        initStatics();
    }

    public static void clearStatics() {
    }
}
