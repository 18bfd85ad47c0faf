package game;

/** Trace and check switches that PollingWorker2 turns off. */
public final class CodeChecks {
    public static boolean enableTrace;
    public static boolean enableCheck;
}
