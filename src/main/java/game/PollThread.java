/*
 * Runs a background loop for as long as Nodes.isRunning() holds, checking whether the active
 * screen is the session screen. If it is, a one-second countdown runs, updating the status text
 * and switching to the background screen when it reaches zero. Otherwise it polls every 500 ms.
 * The codes array is filled by initStatics and emptied by clearStatics, and getCodes hands it to
 * the decode calls that build the status text. Any exception ends the thread quietly.
 */
package game;

import app.main.ThreadUtil;
import app.main.Registry;

public final class PollThread extends Thread {

    /**
     * Public static flag; the shown code only resets it, in clearStatics.
     */
    public static boolean running = false;
    private static short[] codes;

    /**
     * Returns the encoded string data, or null when the guard check fails.
     */
    public static short[] getCodes() {
        short[] codes;
        // The array is returned only while ThreadUtil.guardValue() is negative; otherwise callers
        // get null.
        if (ThreadUtil.guardValue() < 0) {
            codes = PollThread.codes;
        } else {
            codes = null;
        }
        return codes;
    }

    /**
     * Refreshes the registry and shows the current screen.
     */
    public static void pollOnce() {
        // The registry is refreshed before the readiness check. A ready registry shows the session
        // screen via ThreadUtil; otherwise Clock displays it.
        Registry.refresh();
        if (Registry.isReady()) {
            ThreadUtil.show(Clock.getSessionScreen());
        } else {
            Clock.display(Clock.getSessionScreen());
        }
    }

    @Override
    public final void run() {
        try {
            while (Nodes.isRunning()) {
                if (Clock.getActive() == Clock.getSessionScreen()) {
                    // Starting at 26, the first state-2 pass shows 25, so after 26 such passes
                    // remaining reaches 0.
                    int secondsLeft = 26;
                    ThreadUtil.sleep(1000L);

                    // This loop exits when the countdown hits zero or the program stops running.
                    while (Nodes.isRunning()) {
                        if (Bytes.getState() == 0) {
                            ThreadUtil.show(Clock.getSessionScreen());
                        }
                        // Defaulting to secondsLeft freezes the countdown during seconds when the
                        // state is not 2.
                        int remaining = secondsLeft;
                        if (Bytes.getState() == 2) {
                            remaining = secondsLeft - 1;

                            // Shows a status text built from the decoded strings and the remaining count
                            Clock.setStatus(Clock.asString(StringOps.appendString(StringOps.appendInt(
                                    new StringBuilder(Registry.decodeString(getCodes(), 0, 17, 3197)), remaining),
                                    ThreadUtil.decodeString(getCodes(), 17, 1, 429))));

                            if (remaining == 0) {
                                // The assignment happens only when no background exists, and the
                                // background is shown and selected right afterwards.
                                if (Registry.getBackground() == null) {
                                    app.main.GameCanvas.gameScreen = new CommandMenu();
                                }
                                ThreadUtil.show(Registry.getBackground());
                                Bytes.select(Registry.getBackground());
                                // Leaves only the countdown loop; the outer loop then checks the
                                // active screen again.
                                break;
                            }
                        }
                        ThreadUtil.sleep(1000L);
                        secondsLeft = remaining;
                    }
                } else {
                    ThreadUtil.sleep(500L);
                }
                // Adds a 100 ms pause to every outer pass, whichever branch ran.
                ThreadUtil.sleep(100L);
            }
            return;
        } catch (final Exception ignored) {
        }
    }

    static {
        // Registers the class
        Static.regClass(82);

        PollThread.initStatics();
    }

    /**
     * Sets the encoded string data.
     */
    public static void initStatics() {
        codes = new short[]{
                3126, 4802, 3081, 3165, 3091, 4780, 3092, 3165, 3089, 4828, 3092, 3165, 3086, 3100, 3080, 3143, 3165, 478
        };
    }

    /**
     * After this, getCodes returns null until initStatics runs again.
     */
    public static void clearStatics() {
        PollThread.running = false;
        PollThread.codes = null;
    }
}
