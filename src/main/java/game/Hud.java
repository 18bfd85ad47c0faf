/*
 * Draws a splash and loading screen and restores a stored entry selection. Its static getters
 * return their field only when a readiness or mode check passes, and otherwise return 0 or null.
 * paint fills the screen, shows the logo during the first 30 frames, and shows a percentage while
 * progress is not -1. update counts frames and does one-time work on frame 30. refresh reads or
 * picks a selection and copies that entry's description, image, flag and catalog entry into shared
 * statics, using setting keys and text decoded from slices of shortTable.
 */
package game;

import app.main.GameMidlet;
import game.main.Options;
import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;

import javax.microedition.lcdui.Image;

/**
 * A single live instance is kept in instance, and the constructor overwrites it each time.
 */
public final class Hud extends Entity {
    public static Hud instance;
    public static Image logo;
    private static int frameCounter;
    private static int progress;
    private static int progressTotal;
    private static short[] shortTable;
    /**
     * Set on frame 30 so the settings and flush work in update runs once, as long as isDirty reads
     * this field.
     */
    private boolean dirty = false;

    public Hud() {
        instance = this;
    }

    public static void resetCounter() {
        frameCounter = 0;
    }

    public static void refresh() {
        if (Clock.getSetting(Nodes.decode(getShortTable(), 13, 8, 0x8EF)) == -1) {
            // No stored selection yet: pick an entry of the default category
            int entriesBefore = 0;
            // Sums the counts of the first Logger.length() categories, then reads the next one, so
            // categoryCounts must hold at least length()+1 counts.
            if (Logger.length() > 0) {
                for (int i = 0; i < Logger.length(); i++) {
                    entriesBefore += Clock.categoryCounts()[i];
                }
            }

            if (StringTable.getPresetSelection() == -1) {
                // Adds an offset within the default category to the entries of the categories
                // before it. With counts {4, 6, 5} and length() 2, entriesBefore is 10 and the
                // offset is drawn from 0 to 5.
                Selection.index = entriesBefore + Platform.randomBetween(0, Clock.categoryCounts()[Logger.length()]);
            } else {
                Selection.index = StringTable.getPresetSelection();
            }
            // The selection is stored first. The next four lines copy the entry data for the same
            // index, and commit comes only after all of them.
            ThreadUtil.store(Nodes.decode(Hud.getShortTable(), 21, 8, 0xC7A), Logger.getSelectedIndex());
            GameMidlet.appLabel = Registry.getDescriptions()[Logger.getSelectedIndex()];
            GameMidlet.cachedImage = Logger.getEntryImages()[Logger.getSelectedIndex()];
            Registry.setEnabled(Platform.getTable()[Logger.getSelectedIndex()]);
            Catalog.entry = ThreadUtil.getEntries()[Logger.getSelectedIndex()];
            ThreadUtil.commit();
        } else {
            int stored = Clock.getSetting(ThreadUtil.decodeChars(Hud.getShortTable(), 29, 8, 0x7EF));
            Selection.index = stored;
            // Stored selection out of range: fall back to the default and store it
            if (stored > ThreadUtil.getEntries().length - 1) {
                Selection.index = StringTable.getPresetSelection();
                ThreadUtil.store(Clock.decode(Hud.getShortTable(), 37, 8, 0x901), Logger.getSelectedIndex());
                // With no preset the default stored is -1, read back as "none": derive it as on a first start
                if (Clock.getSetting(Nodes.decode(getShortTable(), 13, 8, 0x8EF)) == -1) {
                    // The recursive call takes the first branch, picks a random entry, stores it
                    // and commits, so this path must return at once.
                    refresh();
                    return;
                }
            }
            GameMidlet.appLabel = Registry.getDescriptions()[Logger.getSelectedIndex()];
            GameMidlet.cachedImage = Logger.getEntryImages()[Logger.getSelectedIndex()];
            Registry.setEnabled(Platform.getTable()[Logger.getSelectedIndex()]);
            Catalog.entry = ThreadUtil.getEntries()[Logger.getSelectedIndex()];
            // Only this branch sets the label. It is built from 11 decoded characters, then the
            // selected index, then 3 decoded characters, then the label suffix.
            Registry.setLabel(StringTable.getCanvas(),
                Platform.toText(Clock.concat(Clock.concat(
                    Logger.append(new StringBuffer(Nodes.decode(Hud.getShortTable(), 45, 11, 0x165)), Logger.getSelectedIndex()),
                    StringDecoder.decode(Hud.getShortTable(), 56, 3, 0x16B)),
                    Logger.getLabelSuffix())));
            ThreadUtil.commit();
        }
    }

    public static short[] getShortTable() {
        // When Logger is not ready this returns null, so the decode calls get no table.
        return Logger.isReady() > 0 ? Hud.shortTable : null;
    }

    public static int getFrameCounter() {
        return Logger.isReady() > 0 ? Hud.frameCounter : 0;
    }

    public static void drawImage(Object g, Object image, int x, int y, int anchor) {
        if (ThreadUtil.getMode() < 0) {
            ((ScaledGraphics) g).drawImage((Image) image, x, y, anchor);
        }
    }

    public static int getProgressTotal() {
        // The checks differ: progressTotal needs a mode of 0 or below, while progress needs a
        // positive count.
        return ThreadUtil.getMode() <= 0 ? Hud.progressTotal : 0;
    }

    public static int getProgress() {
        return StringDecoder.getCount() > 0 ? Hud.progress : 0;
    }

    public static Image loadImage(Object key) {
        // Returns null when the count is negative, and initStatics then leaves logo null, which
        // turns off the splash in paint.
        return StringDecoder.getCount() >= 0 ? ImageLoader.load((String) key) : null;
    }

    public static boolean isDirty(Object hud) {
        // When the mode is 0 or above this always returns false. Frame 30 still runs its work only
        // once per count, because the counter moves past 30.
        return Platform.getMode() < 0 ? ((Hud) hud).dirty : false;
    }

    @Override
    public final void paint(ScaledGraphics g) {
        ThreadUtil.setColor(g, 0x000000);
        Logger.drawBackground(g, 0, 0, Registry.getWidth(), StringTable.getHeight());

        // The splash image shows only during the first 30 frames, and only when the logo
        // loaded.
        if (Platform.getLogo() != null && Hud.getFrameCounter() < 30) {
            // Device types 3 and 5 get a white fill behind the logo in place of black.
            if (Platform.getDeviceType() == 3
                || Platform.getDeviceType() == 5) {
                ThreadUtil.setColor(g, 0xFFFFFF);
                Logger.drawBackground(g, 0, 0, Registry.getWidth(), StringTable.getHeight());
            }
            Hud.drawImage(g, Platform.getLogo(), Registry.getWidth() / 2, StringTable.getHeight() / 2, 3);
        }

        // getProgress gives 0, not -1, when StringDecoder.getCount() is not positive, so this block
        // still runs then. The percentage multiplies before dividing to keep integer precision:
        // progress 3 of 12 gives 300 / 12 = 25.
        if (Hud.getProgress() != -1) {
            // The logo sits 24 pixels above the centre, and the label sits 24 pixels below it.
            Hud.drawImage(g, Platform.getLogo(), Registry.getWidth() / 2, StringTable.getHeight() / 2 - 24, ThreadUtil.getAnchor());
            Platform.drawText(Nodes.getLabel(), StringTable.getHeight() / 2 + 24, g);

            // Progress text as a percentage
            Logger.drawString(
                Nodes.getFont(),
                g,
                Platform.toText(Clock.concat(
                    Logger.append(new StringBuffer(Platform.asText(Logger.getProgressLabel())),
                        Hud.getProgress() * 100 / Hud.getProgressTotal()),
                    Logger.decode(Hud.getShortTable(), 59, 1, 0x4CD))),
                Registry.getWidth() / 2,
                StringTable.getHeight() / 2,
                2
            );
        } else if (Hud.getFrameCounter() >= 30) {
            ThreadUtil.setColor(g, 0);
            Logger.drawBackground(g, 0, 0, Registry.getWidth(), StringTable.getHeight());
            Platform.drawText(Nodes.getLabel(), ThreadUtil.getTextY(), g);
        }
    }

    @Override
    public final void update() {
        boolean enabled = true;
        if (Hud.getFrameCounter() == 30 && !Hud.isDirty(this)) {
            this.dirty = true;
            if (Clock.getSetting(StringTable.decode(Hud.getShortTable(), 60, 11, 0x330)) != -1) {
                // Options.enabled ends true only when this second setting is exactly 1. It is left
                // untouched when the first setting is -1.
                if (Clock.getSetting(Logger.decode(Hud.getShortTable(), 71, 11, 0x410)) != 1) {
                    enabled = false;
                }
                Options.enabled = enabled;
            }
            // When isFlushing is true, Nodes flushes twice.
            if (Platform.isFlushing()) {
                Nodes.flush();
            }
            Nodes.flush();
            StringTable.flushState();
            Nodes.reset();
        }
        // Goes through the getter, so the count restarts at 1 while Logger is not ready.
        Hud.frameCounter = Hud.getFrameCounter() + 1;
        Clock.flushFrame();
    }

    static {
        // initStatics must fill shortTable before any decode call reads it.
        Static.regClass(108);
        initStatics();
    }

    public static void initStatics() {
        // The slices read elsewhere are 0+13, 13+8, 21+8, 29+8, 37+8, 45+11, 56+3, 59+1, 60+11 and
        // 71+11, which cover all 82 values exactly.
        shortTable = new short[] {
            1346, 1290, 1292, 1280, 1288, 1281, 1282, 1290, 1282, 1347, 1309, 1283, 1290,
            2204, 2201, 2204, 2186, 2179, 2186, 2188, 2203,
            3081, 3084, 3081, 3103, 3094, 3103, 3097, 3086,
            1948, 1945, 1948, 1930, 1923, 1930, 1932, 1947,
            2418, 2423, 2418, 2404, 2413, 2404, 2402, 2421,
            268, 277, 278, 256, 265, 256, 262, 273, 325, 344, 325,
            331, 327, 331,
            1256,
            857, 835, 864, 860, 849, 841, 867, 863, 837, 862, 852,
            1145, 1123, 1088, 1148, 1137, 1129, 1091, 1151, 1125, 1150, 1140
        };
        // A value of -1 means no load is in progress, which selects the plain label screen in
        // paint.
        progress = -1;
        progressTotal = -1;
        logo = Hud.loadImage(ThreadUtil.decodeChars(getShortTable(), 0, 13, 0x56D));
    }

    /**
     * Resets the progress to 0, not the -1 that initStatics sets, and drops shortTable; only
     * initStatics rebuilds it.
     */
    public static void clearStatics() {
        Hud.instance = null;
        Hud.logo = null;
        // Resetting the counter makes the splash window and the frame 30 work start over.
        Hud.frameCounter = 0;
        Hud.progress = 0;
        Hud.progressTotal = 0;
        Hud.shortTable = null;
    }
}
