package game;

/** The selected entry index, set by Hud.refresh from the stored setting or the code table. */
public final class Selection {
    public static int index;
}
