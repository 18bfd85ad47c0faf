package game;

import app.main.GameCanvas;
import app.main.GameMidlet;
import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;

public final class Bootstrap extends Actor implements EventSink {
    public static boolean hasPendingStart;
    public static String[] statLabels;
    public static String[] walletLabels;
    public static byte statCount;
    public static boolean[] statFilled;
    public static short[] statValueIds;
    public static boolean statsDirty;
    public static byte[] statsBuffer;
    public static String pendingStatSlot;
    public static boolean statsReady;
    public static String pendingStatValue;
    public static boolean categoryDirty;
    public static int[] transmuteCostArray;
    public static int statRows;
    public static boolean ready;
    public static int tick;
    public static int charSlot;
    public static int depth;
    public static boolean active;
    public static int charCount;
    private static int offsetX;
    private static int inventorySize;
    private static int delay;
    private static FontSpec defaultTile;
    private static short[] shortValues;
    private FontSpec[] inventorySlots;

    /**
     * Begins a new game session, creating the map if no session exists yet.
     */
    public final void startGame() {
        // The new instance goes to GameCanvas.map; the rest of this method still acts on this
        // instance.
        if (Platform.getSession() == null) {
            GameCanvas.map = new Bootstrap();
        }
        depth = 0;
        tick = 0;
        statsReady = true;
        Platform.setSession(Platform.getSession());
        active = false;
        currentState().visible = true;
        listenerSpec = new FontSpec(ThreadUtil.getVersion(), this, 2, null);
    }

    /**
     * Initializes level state: clock, labels, title and indices for the current byte index.
     */
    public final void initLevel() {
        delay = 30;
        Platform.setClock(Platform.getClock());
        if (StringTable.hasKey(Clock.getKey())) {
            StringTable.removeKey(Clock.getKey());
        }
        // Each of these lookups uses the same Bytes.index(), so every array read here must have an
        // entry at that index or the read throws.
        GameMidlet.appLabel = Registry.getAppLabels()[Bytes.index()];
        GameMidlet.appCode = Bytes.getCodeArray()[Bytes.index()];
        // The title is replaced only when the flag differs from the default, so a default flag
        // keeps the existing title.
        if (Platform.getFlags()[Bytes.index()] != Bytes.defaultValue()) {
            Registry.setTitle(Platform.getFlags()[Bytes.index()]);
        }
        CommandMenu.labelY = ThreadUtil.getIndices()[Bytes.index()];
        update(this);
        ThreadUtil.flush();
    }

    /**
     * Resets input and state flags, lays out the default tile when the registry
     * is not loaded, and then performs the superclass reset.
     */
    public final void reset2() {
        KeyRepeatEvent.repeatCount = 0;
        KeyRepeatEvent.repeatDelay = 0;
        update(this);
        hasPendingStart = false;
        tick = 0;
        ready = false;
        active = false;
        depth = 0;
        if (!Registry.isLoaded()) {
            FontSpec spec = new FontSpec(Registry.getFont(), this, 2, null);
            defaultTile = spec;
            spec.visible = true;
            // Centres the clock horizontally; each half is truncated separately, so a 240-wide
            // screen and a 101-wide clock give 120 - 50 = 70.
            currentState().labelY = Registry.getScreenWidth()
                    / 2
                    - Clock.getWidth()
                    / 2;
            currentState().footerY = ThreadUtil.getHeight()
                    + 45;
            // Keep the footer inside the screen
            if (Platform.measure(currentState())
                    > StringTable.getScreenWidth()
                    - 26) {
                // Clamped 26 below the screen width, so a width of 240 gives footerY 214.
                currentState().footerY = StringTable.getScreenWidth()
                        - 26;
            }
        }
        if (!Clock.isReady()) {
            offsetX = 0;
            refresh(this);
        }
        // Runs after the flags above are cleared, so the superclass reset sees them already at
        // their defaults.
        super.reset();
    }

    /**
     * Clears all static state back to defaults.
     */
    public static void clears() {
        // Only static fields are reset; the instance's inventorySlots are left as they are.
        hasPendingStart = false;
        statLabels = null;
        walletLabels = null;
        statCount = 0;
        statFilled = null;
        statValueIds = null;
        statsDirty = false;
        statsBuffer = null;
        pendingStatSlot = null;
        statsReady = false;
        pendingStatValue = null;
        categoryDirty = false;
        transmuteCostArray = null;
        statRows = 0;
        ready = false;
        tick = 0;
        charSlot = 0;
        depth = 0;
        active = false;
        charCount = 0;
        offsetX = 0;
        inventorySize = 0;
        delay = 0;
        defaultTile = null;
        shortValues = null;
    }
}
