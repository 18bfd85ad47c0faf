package game;

/** The catalog entry picked by Hud.refresh for the current selection. */
public final class Catalog {
    public static Object entry;
}
