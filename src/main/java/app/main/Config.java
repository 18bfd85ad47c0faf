package app.main;

import game.AppState;
import game.CacheValue;
import game.FontFace;
import game.StringDecoder;

import java.util.Vector;
import javax.microedition.lcdui.Font;

/** Settings and lookups read by the in-game overlay (WorldOverlay). */
public final class Config {
    /** Whether the overlay lists the nearby entities. */
    public static boolean nearbyVisible = true;

    private static FontFace alternate;

    /** The overlay's second face: the plain face's colour in the bold system font. */
    public static FontFace alternateFont() {
        if (alternate == null) {
            alternate = new FontFace(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), FontFace.plain().color);
        }
        return alternate;
    }

    public static String decode(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static String decodeChars(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static int defenseOf(Object value) { return ((CacheValue) value).defense; }

    public static Object get(Object list, int index) { return ((Vector) list).elementAt(index); }

    /** The stored tag name; the overlay shows its fixed text instead while this is empty. */
    public static String lookup() { return AppState.tagName; }

    public static int maxExperienceOf(Object value) { return ((CacheValue) value).maxExperience; }

    public static boolean showsNearby() { return nearbyVisible; }
}
