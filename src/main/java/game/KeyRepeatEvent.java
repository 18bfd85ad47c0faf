package game;

import javax.microedition.lcdui.Image;

/**
 * Key repeat timing (read by GameCanvas while a direction key is held) and the three-part bar
 * drawing that the menu uses for its sliders.
 */
public final class KeyRepeatEvent {

    /** Frames drawn by the running animations (Token). */
    public static int counter;

    /** Milliseconds a key is held before it repeats. */
    public static int initialDelay = 400;

    /** Milliseconds between repeats after the first one. */
    public static int repeatInterval = 150;

    /** Index of the item waiting to be chosen. */
    public static int pendingIndex;

    /** Repeats sent since the key went down. */
    public static int repeatCount;

    /** Milliseconds held since the last press or repeat. */
    public static int heldMillis;

    private KeyRepeatEvent() {
    }

    /**
     * Milliseconds to wait for the next repeat.
     */
    public static int nextWait() {
        return repeatCount == 0 ? initialDelay : repeatInterval;
    }

    /**
     * Adds the elapsed time; returns true when a repeat is due and starts the next wait.
     */
    public static boolean advance(int elapsed) {
        heldMillis += elapsed;
        if (heldMillis >= nextWait()) {
            heldMillis = 0;
            repeatCount++;
            return true;
        }
        return false;
    }

    public static void restart() {
        repeatCount = 0;
        heldMillis = 0;
    }

    /**
     * Draws a bar {@code length} units long at x, y: the start cap, the middle image repeated,
     * then the end cap. A missing part is skipped.
     */
    public static void drawBar(Image start, Image middle, Image end, float x, float y, float length,
            ScaledGraphics g) {
        int len = (int) length;
        if (len <= 0 || g == null) {
            return;
        }
        int startW = start != null ? ScaledGraphics.unscaledWidth(start) : 0;
        int endW = end != null ? ScaledGraphics.unscaledWidth(end) : 0;
        int midW = middle != null ? ScaledGraphics.unscaledWidth(middle) : 0;
        int left = (int) x;
        int top = (int) y;
        if (start != null) {
            g.drawImage(start, left, top, 0);
        }
        int endX = left + len - endW;
        if (middle != null && midW > 0) {
            for (int px = left + startW; px < endX; px += midW) {
                g.drawImage(middle, px, top, 0);
            }
        }
        if (end != null) {
            g.drawImage(end, endX < left ? left : endX, top, 0);
        }
    }
}
