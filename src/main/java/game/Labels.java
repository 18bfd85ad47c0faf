package game;

/**
 * Menu labels. Their encoded texts are not part of this source, so each label is a field
 * that starts empty and can be set.
 */
public final class Labels {
    public static String prefix = "";
    public static String optionLabel = "";

    public static String prefix() { return prefix; }

    public static String optionLabel() { return optionLabel; }
}
