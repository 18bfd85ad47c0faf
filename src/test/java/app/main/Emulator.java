package app.main;

import org.microemu.app.Headless;

/** Boots MicroEmulator once, in-process, with the MIDlet, as the README's headless start does. */
public final class Emulator {

    private static boolean started;

    public static synchronized void start() throws Exception {
        if (!started) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "app.main.GameMidlet"});
            started = true;
        }
    }

    /** Waits up to ten seconds for the condition. */
    public static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.call();
    }
}
