package game;

/**
 * The fifteen settings that SettingsScreen edits, loads from and saves to its record store.
 */
public final class AppState {
    public static String label;
    public static long deadlineMillis;
    public static String tagName;
    public static int batchLimit;
    public static int channelId;
    public static int random;
    public static int intSlotJ;
    public static int intSlotC;
    public static int bufferSize;
    public static int intSlotF;
    public static int intSetting;
    public static short offset;
    public static long longSlotC;
    public static String sourceName;
    public static String textSlotA;
}
