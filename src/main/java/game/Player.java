package game;

/** The player's string values, filled by ConfigLoader. */
public final class Player {
    public static String[] stringValues = new String[0];
}
