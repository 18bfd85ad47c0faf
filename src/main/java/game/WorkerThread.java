/*
 * Runs a background poll: while StringTable is active, it compares Registry's queue size with
 * Platform's limit and dispatches a new task runner once the limit is reached.
 */
package game;

import app.main.StringTable;
import app.main.ThreadUtil;
import app.main.Registry;

final public class WorkerThread extends Thread {
    public static boolean running;

    static {
        Static.regClass(86);
        initStatics();
    }

    public static void initStatics() {
    }

    @Override
    public final void run() {
        // Any exception, including one from sleep, leaves the loop and ends the thread without
        // rethrowing.
        try {
            // Poll every 500 ms while active, dispatching once the size reaches the limit
            while (StringTable.isActive()) {
                if (Nodes.sizeOf(Registry.getQueue()) >= Platform.getLimit()) {
                    Platform.dispatch(Logger.newTaskRunner());
                }
                ThreadUtil.sleep(500L);
            }
        } catch (Exception e) {
        }
    }

    public static void clearStatics() {
        running = false;
    }

}
