package app.main;

/** Numbers the game sessions; ShortBuffers reads the current one. */
public final class Session {

    private static int id;

    public static int currentId() { return id; }

    /** Starts the next session and gives its number (the first is 1). */
    public static int begin() { return ++id; }
}
