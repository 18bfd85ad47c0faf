package game;

/** Trace and check switches that RouteWalker turns off. */
public final class CodeChecks {
    public static boolean enableTrace;
    public static boolean enableCheck;
}
