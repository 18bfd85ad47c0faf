package game;

import app.main.GameMidlet;

public final class Gui {
    public static StringBuffer append(Object sb, Object s) { return ((StringBuffer) sb).append((String) s); }

    /** The title slot's text when no name is stored: the application's own label. */
    public static String defaultTitle() { return GameMidlet.appLabel; }

    /** Sizes a menu item to its text in the face the screens draw with, so callers can centre it. */
    public static void layout(Object spec) {
        ((FontSpec) spec).width = FontFace.plain().stringWidth(((FontSpec) spec).text);
        ((FontSpec) spec).height = FontFace.plain().height();
    }

    public static String substring(Object s, int begin, int end) { return ((String) s).substring(begin, end); }

    public static String textOf(Object spec) { return ((FontSpec) spec).text; }
}
