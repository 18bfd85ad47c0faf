/*
 * Static helpers that cast untyped arguments to ScaledGraphics, GameActor or FontSpec and forward
 * the call, so a wrong argument type throws ClassCastException.
 */
package game;

import app.main.ThreadUtil;

public final class ActorUtil {
    public static void translate(Object g, int x, int y) { ((ScaledGraphics) g).translate(x, y); }

    public static int getOriginX(Object g) { return ((ScaledGraphics) g).getTranslateX(); }

    public static int getOriginY(Object g) { return ((ScaledGraphics) g).getTranslateY(); }

    public static FontSpec getLeftInput(Object actor) { return ((GameActor) actor).leftInput; }

    public static boolean isTriggered(Object spec) { return ((FontSpec) spec).chosen; }

    /**
     * Drops only the pointer press and tap flags; the message queue stays.
     */
    public static void clearPending() { ThreadUtil.clearPending(); }
}
