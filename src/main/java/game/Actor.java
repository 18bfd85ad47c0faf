package game;

import app.main.GameCanvas;
import app.main.GameMidlet;
import app.main.StringTable;

/**
 * Base of the menu screens (Bootstrap, CommandMenu, StatsBlock): three soft-key commands that
 * are handed to GameActor's controls each frame, a hook run when the screen is shown and a frame
 * tick.
 */
public abstract class Actor extends Entity {

    /**
     * Index of the item picked with the pointer; -1 when none (GameActor sets it back to -1
     * after a control fires).
     */
    public static int selected = -1;

    /** Left soft key command (GameActor.leftInput). */
    public FontSpec leftCommand;

    /** Right soft key command (GameActor.rightInput). */
    public FontSpec backCommand;

    /** Fire key command (GameActor.fireInput). */
    public FontSpec fireCommand;

    /** Frames since the screen was last shown. */
    public int frames;

    /**
     * Runs when GameCanvas makes this screen current.
     */
    public void prepare() {
        onShow();
    }

    /**
     * Same start steps as prepare(), for subclasses that show themselves another way.
     */
    public void prepareAgain() {
        onShow();
    }

    /**
     * Puts the screen back to its starting state.
     */
    public void reset() {
        onShow();
    }

    private void onShow() {
        selected = -1;
        frames = 0;
        // Drop presses made on the previous screen.
        boolean[] keys = StringTable.getKeyStates();
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                keys[i] = false;
            }
        }
    }

    /**
     * Hands the three commands to the controls and lets GameActor fire the one whose key or
     * pointer was used. The right soft key with no command of its own goes back to the screen
     * before; on the main menu it leaves the game (GameMidlet.shutdown).
     */
    public void updateSelection() {
        boolean[] keys = StringTable.getKeyStates();
        if (backCommand == null && keys[GameCanvas.KEY_RIGHT_SOFT]) {
            keys[GameCanvas.KEY_RIGHT_SOFT] = false;
            if (this == GameCanvas.menu) {
                GameMidlet.instance.shutdown();
            } else {
                GameCanvas.back();
            }
        }
        leftInput = leftCommand;
        rightInput = backCommand;
        fireInput = fireCommand;
        resetFlags();
    }

    public void tick() {
        frames++;
    }

    @Override
    public void update() {
        updateSelection();
        tick();
    }

    /**
     * Clears the screen and draws the controls.
     */
    @Override
    public void paint(ScaledGraphics g) {
        paintControls(g);
    }
}
