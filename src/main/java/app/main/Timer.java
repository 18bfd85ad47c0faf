package app.main;

import game.PauseGate;
import game.PollThread;
import game.Worker;
import game.WorkerThread;

/**
 * Starts the program's background threads once, at the MIDlet's start. Each runs while its own
 * running check holds (PollThread: Nodes.isRunning, PauseGate: Nodes.isAlive, Worker:
 * Registry.isRunning, WorkerThread: StringTable.isActive), all of them Base.running; WorkerThread
 * runs a TaskRunner when its queue reaches the limit.
 */
public final class Timer {

    /** What GameMidlet passed in (Platform.getContext()). */
    public static Object context;

    public static boolean started;

    private Timer() {
    }

    public static synchronized void setup(Object context) {
        Timer.context = context;
        if (started) {
            return;
        }
        started = true;
        // The program runs from here on: set before the threads start, so none of them finds it
        // still unset (GameCanvas's own thread sets it too, but later) and ends at once.
        game.Base.running = true;
        new PollThread().start();
        new PauseGate().start();
        new Worker().start();
        new WorkerThread().start();
    }
}
