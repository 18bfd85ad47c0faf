package game;

import app.main.GameCanvas;
import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;

public final class Bootstrap extends Actor implements EventSink {

    public static boolean sessionStarted;
    public static byte mode;
    public static boolean paused;
    public static boolean ready;
    private static int offsetX;

    @Override
    public final void updateSelection() {
        if (Clock.isEnabled()) {
            if (getTile(this) != null && Clock.isExpired(getTile(this))) {
                Clock.schedule(getTile(this));
            }

            // Until the registry is ready, only the current and default tiles are rescheduled, and
            // the per-tile loop is skipped.
            if (!Registry.isReady()) {
                if (createDefaultTile() != null && Clock.isExpired(createDefaultTile())) {
                    Clock.schedule(createDefaultTile());
                }
                super.updateSelection();
                return;
            } else {
                for (int idx = 0; idx < getTiles(this).length; idx++) {
                    if (getTiles(this)[idx] != null && Clock.isExpired(getTiles(this)[idx])) {
                        Clock.schedule(getTiles(this)[idx]);
                    }
                }
            }
        } else {
            if (Platform.getPhase() == 1 && StringTable.getFlags()[13]) {
                // Cleared before scheduling so this one-shot schedule fires once per set of flag
                // 13.
                StringTable.getFlags()[13] = false;
                Clock.schedule(getTile(this));
            }

            if (Registry.isReady()) {
                int tiles;
                // Step the selection forward, wrapping to the first tile
                if (StringTable.getFlags()[8]) {
                    tiles = getTiles(this).length;
                    // Each flag is cleared as it is read, so one set flag moves the selection by
                    // exactly one step.
                    StringTable.getFlags()[8] = false;
                    int next = getOffsetX() + 1;
                    offsetX = next;

                    // Wraps forward past the last tile: with 4 tiles, offset 3 becomes 4, which
                    // exceeds 3 and resets to 0.
                    if (next > tiles - 1) {
                        offsetX = 0;
                    }
                    updateAll(this);
                }

                // Step the selection back, wrapping to the last tile
                if (StringTable.getFlags()[2]) {
                    tiles = getTiles(this).length;
                    StringTable.getFlags()[2] = false;
                    int next = getOffsetX() - 1;
                    offsetX = next;
                    // Wraps backward: with 4 tiles, offset 0 becomes -1 and resets to 3.
                    if (next < 0) {
                        offsetX = tiles - 1;
                    }
                    updateAll(this);
                }
            }
        }
        super.updateSelection();
    }

    public final void setUp() {
        KeyRepeatEvent.repeatCount = 0;
        KeyRepeatEvent.repeatDelay = 0;
        update(this);
        GameCanvas.background = null;
        String token = StringTable.getValue(StringTable.decode(getStringData(), 178, 10, 3068));

        int id;
        if (token == null || token == ThreadUtil.empty()) {
            id = -1;
        } else {
            id = StringTable.parseId(token);
        }

        // A missing token gives -1, so only a positive id starts the session; zero does not.
        if (id > 0) {
            sessionStarted = true;
            Bits.setState(0);
        }

        ready = true;
        getTiles(this)[getIndex(this) + 2].state =
            Platform.makeTile(Clock.wrap(Clock.wrap(new StringBuffer(Platform.format(ThreadUtil.getPrefix())),
                    ThreadUtil.decode(getStringData(), 188, 2, 2927)),
                    ThreadUtil.getLabels()[Bytes.currentIndex()]));

        fontSpec = new FontSpec(
                ThreadUtil.empty(),
                this,
                Registry.lookup(getTiles(this)[getOffsetX()]),
                null);

        getTiles(this)[getIndex(this) + 1].state = Bits.sharedNode();

        // Slot index+3 is filled only when it is the array's last element.
        if (getTiles(this).length == getIndex(this) + 4) {
            getTiles(this)[getIndex(this) + 3].state = Bytes.blank();
        }

        super.frameCount();
    }
}
