/*
 * Runs a background thread that polls once a second while Nodes.isAlive() holds and calls
 * Clock.pause when the player state matches the recorded mode but the player level has moved. It
 * then records the new state and level. The recorded values are shared statics that clearStatics
 * resets.
 */
package game;

import app.main.ThreadUtil;

public final class PauseGate
extends Thread {
    public static boolean paused;
    private static int lastMode;
    private static int lastLevel;

    /**
     * Compares through the getters, so the stored values count only while their guards hold.
     * Example: stored mode 3 matching state 3, stored level 1, current level 2 stores 2 and
     * returns true.
     */
    public static boolean recordChange() {
        boolean changed;
        if (PauseGate.getLastMode() == Nodes.getPlayerState() && PauseGate.getLastLevel() == Nodes.getPlayerLevel()) {
            changed = false;
        } else {
            lastMode = Nodes.getPlayerState();
            lastLevel = Nodes.getPlayerLevel();
            changed = true;
        }
        return changed;
    }

    public static int getLastMode() {
        // Reports 0 unless Flags.getState() is negative.
        return Flags.getState() < 0 ? lastMode : 0;
    }

    public static int getLastLevel() {
        return Clock.getDepth() <= 0 ? lastLevel : 0;
    }

    @Override
    public final void run() {
        try {
            while (Nodes.isAlive()) {
                // A mode change alone never triggers a pause.
                if (PauseGate.getLastMode() == Nodes.getPlayerState() && PauseGate.getLastLevel() != Nodes.getPlayerLevel()) {
                    Clock.pause(Clock.getTimeout(), PauseGate.getLastLevel());
                    // Records the new level, so one change gives one pause.
                    PauseGate.recordChange();
                }
                // An exception here or in the loop lands in the catch and ends the thread.
                ThreadUtil.sleep(1000L);
            }
        }
        catch (Exception exception) {
            // any failure ends the thread
        }
    }

    public static void clearStatics() {
        paused = false;
        lastMode = 0;
        lastLevel = 0;
    }

    static {
        Static.regClass(160);
        PauseGate.initStatics();
    }

    public static void initStatics() {
    }
}
