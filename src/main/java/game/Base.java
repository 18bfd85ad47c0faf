package game;

/**
 * Run state of the program: the canvas loop and the threads keep going while {@code running}.
 */
public final class Base {

    /**
     * Set by Timer.setup and when GameCanvas's loop starts; cleared by GameMidlet.shutdown and
     * destroyApp.
     */
    public static boolean running;

    private Base() {
    }
}
