package game;

import app.main.GameCanvas;
import app.main.StringTable;

public final class Screens {
    /** Drops every held key and pointer flag, so a press does not carry over to the next screen. */
    public static void clearInputs() {
        boolean[] keys = StringTable.getKeyStates();
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
        GameCanvas.pointerDown = false;
        GameCanvas.pointerUp = false;
    }

    public static Entity getListHandle() { return GameCanvas.listScreen; }

    public static StatsBlock getStatsHandle() { return GameCanvas.stats; }

    public static String getText(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }
}
