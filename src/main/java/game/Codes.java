/*
 * Helpers that hand text decoding to StringDecoder, turn objects into strings, and read experience
 * or speed off a CacheValue. The one instance, made on first use, holds the run's start time that
 * secondsSinceStart measures against; the highlight face is likewise made once and kept.
 */
package game;

import javax.microedition.lcdui.Font;

/**
 * Text and value helpers; one instance keeps the start time of the run.
 */
public final class Codes {

    private static Codes instance;
    private static FontFace highlight;
    /** Whether the overlay draws the clock. */
    public static boolean clockShown = true;

    /** Time the run started, set by GameMidlet.startApp. */
    public long startTime;
    public boolean prevState;

    /**
     * Made on first call; its startTime stays 0 until startApp sets it.
     */
    public static Codes getInstance() {
        return instance != null ? instance : (instance = new Codes());
    }

    public static int getCount() {
        return -1;
    }

    public static String decode(short[] table, int offset, int len, int key) {
        return StringDecoder.decodeChars(table, offset, len, key);
    }

    public static String textAt(short[] table, int offset, int len, int key) {
        return StringDecoder.decodeChars(table, offset, len, key);
    }

    public static String asString(Object o) {
        return String.valueOf(o);
    }

    public static String toText(Object o) {
        return String.valueOf(o);
    }

    /**
     * Throws StringIndexOutOfBoundsException when begin or end falls outside the string.
     */
    public static String substring(Object s, int begin, int end) {
        return ((String) s).substring(begin, end);
    }

    public static void printTrace(Throwable t) {
        t.printStackTrace();
    }

    /**
     * Casts, so anything but a CacheValue throws ClassCastException.
     */
    public static int experienceOf(Object value) {
        return ((CacheValue) value).experience;
    }

    public static int speedOf(Object value) {
        return ((CacheValue) value).speed;
    }

    public static String indexLabel(int row) {
        return String.valueOf(row);
    }

    /** Seconds since the run started. */
    public static int secondsSinceStart() {
        // Whole seconds, the part second dropped: 2500 ms since start gives 2.
        return (int) ((Platform.currentTime() - getInstance().startTime) / 1000);
    }

    public static boolean showsClock() {
        return clockShown;
    }

    public static boolean targetInfoEnabled() {
        return game.main.Options.enabled;
    }

    public static FontFace highlightFont() {
        // Small bold system font in yellow; as it has no bitmap font, stringWidth and height
        // divide the system font's sizes by the screen scale.
        return highlight != null ? highlight : (highlight = new FontFace(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xFFFF00));
    }
}
