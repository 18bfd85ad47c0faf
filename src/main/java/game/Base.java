package game;

/**
 * Run state of the program: the canvas loop and the threads keep going while {@code running}.
 */
public final class Base {

    /**
     * Set by GameCanvas when its loop starts; cleared by GameMidlet.shutdown.
     */
    public static boolean running;

    private Base() {
    }
}
