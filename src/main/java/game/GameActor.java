/*
 * Base for an actor that holds three input controls: left, right and fire. paintControls moves the
 * graphics origin back to 0,0, clears the full screen and draws the controls. resetFlags consumes
 * whichever control was pressed or triggered, then clears pending actor state and flushes the
 * platform.
 */
package game;

import app.main.GameCanvas;
import app.main.StringTable;
import app.main.ThreadUtil;
import app.main.Registry;

public abstract class GameActor {
    static { Static.regClass(94); initStatics(); }

    public static void initStatics() {

    }

    public FontSpec leftInput;

    public FontSpec rightInput;

    public FontSpec fireInput;

    public static void clearStatics() {

    }


    /**
     * The translate must come first: undoing the current origin offset makes the fill and the
     * control drawing use absolute screen coordinates.
     */
    public void paintControls(ScaledGraphics g) {

        // Reset the origin, clear the whole screen, then draw the three controls
        ActorUtil.translate(g, -ActorUtil.getOriginX(g), -ActorUtil.getOriginY(g));

        Painter.fillRect(g, 0, 0, Registry.getScreenWidth(), StringTable.getScreenHeight());

        ThreadUtil.drawControls(g,
                InputControl.getRightInput(this),
                ActorUtil.getLeftInput(this),
                Registry.getFireInput(this)
        );


    }

    /**
     * Each control present is handled the same way. If its key is held or the control is
     * triggered, the key state, both pointer flags and the selection (-1) are cleared, and the
     * control is released, so one press acts only once.
     */
    public void resetFlags() {

        if (ActorUtil.getLeftInput(this) != null) {
            if (StringTable.getKeyStates()[GameCanvas.KEY_LEFT_SOFT]||
                    ActorUtil.isTriggered(ActorUtil.getLeftInput(this))) {
                StringTable.getKeyStates()[GameCanvas.KEY_LEFT_SOFT] = false;
                GameCanvas.pointerDown = false;
                Actor.selected = -1;
                GameCanvas.pointerUp = false;

                if (ActorUtil.getLeftInput(this) != null) {
                    InputControl.release(ActorUtil.getLeftInput(this));
                }

                Actor.selected = -1;
            }
        }

        if (InputControl.getRightInput(this) != null) {
            if (StringTable.getKeyStates()[GameCanvas.KEY_RIGHT_SOFT]||
                    ActorUtil.isTriggered(InputControl.getRightInput(this))) {
                StringTable.getKeyStates()[GameCanvas.KEY_RIGHT_SOFT] = false;
                GameCanvas.pointerDown = false;
                Actor.selected = -1;
                GameCanvas.pointerUp = false;

                if (InputControl.getRightInput(this) != null ) {
                    InputControl.release(InputControl.getRightInput(this));
                }

                Actor.selected = -1;
            }
        }

        if (Registry.getFireInput(this) != null) {
            if (StringTable.getKeyStates()[GameCanvas.KEY_FIRE] ||
                    ActorUtil.isTriggered(Registry.getFireInput(this))) {
                StringTable.getKeyStates()[GameCanvas.KEY_FIRE] = false;
                GameCanvas.pointerDown = false;
                GameCanvas.pointerUp = false;
                Actor.selected = -1;

                if (Registry.getFireInput(this) != null) {
                    InputControl.release(Registry.getFireInput(this));
                }

                Actor.selected = -1;
            }
        }

        // These two calls run on every pass, whether or not any control fired.
        ActorUtil.clearPending();
        Platform.flush();

    }

}
