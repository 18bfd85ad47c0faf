package game.main;

/** Options read at start-up; Hud.update sets enabled from a stored setting. */
public final class Options {
    public static boolean enabled = true;
}
