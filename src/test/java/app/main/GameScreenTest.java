/*
 * Exercises game screens in the shared headless emulator: the world overlay compared pixel by
 * pixel, a token's frame cycle, soft-key dispatch, a countdown that opens the game screen, and a
 * route walked on its own thread. Each test calls boot first. It then sets the statics the code
 * under test reads and puts most of them back afterwards, since all tests share one emulator.
 * overlay returns the 176 by 220 pixels of one render, and same compares a rectangle of two
 * renders.
 */
package app.main;

import static org.junit.Assert.*;

import game.*;
import java.util.Arrays;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import org.junit.Test;

public class GameScreenTest {

    /**
     * Health is ten times the id, so thing(2, 5) has health 20 and level 5, and things with
     * different ids draw different numbers.
     */
    private static CacheValue thing(int id, int level) {
        CacheValue v = new CacheValue(id, "n" + id);
        v.level = level;
        v.health = 10 * id;
        return v;
    }

    /** The overlay as WorldOverlay draws it, clock off (below y 104, past the ready line, two draws compare). */
    private static int[] overlay(CacheValue player, CacheValue... nearby) throws Exception {
        // Keeps the three statics overlay replaces, so the finally block can restore them for the
        // next test.
        CacheValue keptPlayer = World.playerValue;
        Vector keptList = World.entityList;
        boolean keptStats = game.main.Options.enabled;
        World.playerValue = player;
        World.entityList = new Vector(Arrays.asList(nearby));
        Codes.clockShown = false;
        game.main.Options.enabled = true;
        try {
            Image img = Image.createImage(176, 220);
            ScaledGraphics g = new ScaledGraphics();
            g.graphics = img.getGraphics();
            g.fillRect(0, 0, 176, 220, 0);
            WorldOverlay.drawFirst(g);
            WorldOverlay.drawSecond(g);
            // With a scan length of 176, getRGB stores pixels row by row, so pixel (x, y) sits at
            // index y * 176 + x, which same relies on.
            int[] px = new int[176 * 220];
            img.getRGB(px, 0, 176, 0, 0, 176, 220);
            return px;
        } finally {
            World.playerValue = keptPlayer;
            World.entityList = keptList;
            Codes.clockShown = true;
            game.main.Options.enabled = keptStats;
        }
    }

    /** The emulator up and the splash over (it sets the options the overlay reads). */
    private static void boot() throws Exception {
        Emulator.start();
        assertTrue(Emulator.await(() -> GameCanvas.current instanceof Bootstrap || GameCanvas.current instanceof CommandMenu));
    }

    /**
     * Compares the half-open rectangle from x0 to x1 and y0 to y1, stopping at the first differing
     * pixel.
     */
    private static boolean same(int[] a, int[] b, int x0, int y0, int x1, int y1) {
        for (int y = y0; y < y1; y++)
            for (int x = x0; x < x1; x++)
                if (a[y * 176 + x] != b[y * 176 + x]) return false;
        return true;
    }

    @Test
    public void overlayDrawsTargetColumnAndNearbyListSkippingOne() throws Exception {
        boot();
        CacheValue player = thing(1, 3);
        CacheValue target = thing(2, 5);
        CacheValue removed = thing(3, 1);
        removed.removed = true;
        CacheValue other = thing(4, 2);
        player.target = target;
        player.fighting = true;
        int[] drawn = overlay(player, target, removed, other);
        // The skipped thing leaves no trace: labels stay consecutive, no third row.
        assertTrue(same(drawn, overlay(player, target, other), 0, 104, 176, 220));
        // Without the fourth thing the region from y 145 down changes, so that thing's row is
        // drawn there.
        assertFalse(same(drawn, overlay(player, target), 0, 145, 176, 220));
        // The target column (x 120) is drawn while the player fights.
        player.fighting = false;
        assertFalse(same(drawn, overlay(player, target, other), 120, 104, 176, 144));
    }

    @Test(expected = ArithmeticException.class)
    public void maximumExperienceOfZeroStopsTheDraw() throws Exception {
        boot();
        CacheValue player = thing(1, 1);
        player.maxExperience = 0; // a new thing has 1; 0 divides by zero on the stats column
        // The exception leaves overlay after its finally block has restored the statics, so later
        // tests still see the emulator's values.
        overlay(player);
    }

    @Test
    public void tokenPlaysTwoPassesThenLeaves() throws Exception {
        boot();
        GameCanvas.setCurrent(GameCanvas.menu);
        // A template of four frames: the loop below expects the frame to run 1, 2, 3, 0, 1, 2, 3
        // over seven ticks, which is two passes of four, and the eighth tick removes the token.
        EntryTable four = new EntryTable(1, "t", new ClipData[] {new ClipData(), new ClipData(), new ClipData(), new ClipData()});
        StringTable.templates = new EntryTable[] {four};
        Registry.getTokens().removeAllElements();
        Token.spawn(1, 30, 40);
        CommandMenu screen = new CommandMenu();
        for (int i = 0; i < 7; i++) {
            screen.tick();
            assertEquals("step " + (i + 1), 1, Registry.getTokens().size());
            assertEquals(i == 3 ? 0 : (i + 1) % 4, Token.getFrame(Registry.getTokens().elementAt(0)));
        }
        screen.tick();
        assertEquals(0, Registry.getTokens().size());
    }

    @Test
    public void softKeySendsItsEventOnceAndChosenControlIsOnlyLetGo() throws Exception {
        boot();
        final int[] events = new int[50];
        EventSink sink = (kind, payload) -> events[kind]++;
        CommandMenu screen = new CommandMenu();
        screen.leftCommand = new FontSpec("l", sink, 41, null);
        screen.backCommand = new FontSpec("r", sink, 42, null);
        GameCanvas.setCurrent(screen);
        assertTrue(Emulator.await(() -> GameCanvas.current == screen));
        // Key -6 triggers the left command, so event 41 counts once after the press and release.
        GameCanvas.instance.keyPressed(-6);
        Thread.sleep(30);
        GameCanvas.instance.keyReleased(-6);
        assertTrue(Emulator.await(() -> events[41] == 1));
        screen.backCommand.fire();
        // Gives any repeated dispatch time to show before the counts are checked; each kind must
        // still be 1, and the back command must no longer be marked chosen.
        Thread.sleep(300);
        assertEquals(1, events[41]);
        assertEquals(1, events[42]);
        assertFalse(screen.backCommand.chosen);
        GameCanvas.setCurrent(GameCanvas.menu);
    }

    @Test
    public void countdownInStateTwoOpensTheBackground() throws Exception {
        boot();
        GameCanvas.gameScreen = null;
        GameCanvas.sessionScreen = new StatsBlock();
        Bytes.state = 2;
        GameCanvas.setCurrent(GameCanvas.sessionScreen);
        try {
            // The status text expected at a count of 25: the number set between two decoded
            // pieces.
            String at25 = Clock.asString(StringOps.appendString(StringOps.appendInt(new StringBuilder(
                    Registry.decodeString(PollThread.getCodes(), 0, 17, 3197)), 25),
                    ThreadUtil.decodeString(PollThread.getCodes(), 17, 1, 429)));
            assertTrue(Emulator.await(() -> at25.equals(Clock.getStatus())));
            Bytes.state = 1; // outside state 2 the count waits
            Thread.sleep(2500);
            assertEquals(at25, Clock.getStatus());
            Bytes.state = 2;
            // Up to four waits of ten seconds each, so the count has about forty seconds to reach
            // the game screen.
            for (int i = 0; i < 4 && !(GameCanvas.current instanceof CommandMenu); i++) {
                Emulator.await(() -> GameCanvas.current instanceof CommandMenu);
            }
            assertTrue(GameCanvas.current instanceof CommandMenu);
            assertSame(GameCanvas.gameScreen, GameCanvas.current);
        } finally {
            Bytes.state = 0;
            GameCanvas.sessionScreen = null;
            GameCanvas.setCurrent(GameCanvas.menu);
        }
    }

    /**
     * For each consecutive pair of areas, the table maps the first area to two links: a decoy to
     * area 99 and one to the next area at (10 * next, 20 * next). walk(1, 2, 3) gives 1 a link (2,
     * 20, 40) and 2 a link (3, 30, 60); the last area has no entry. The walker runs on its own
     * thread, which is returned so tests can join it.
     */
    private static Thread walk(int... route) {
        Logger.getTable().clear();
        for (int i = 0; i + 1 < route.length; i++) {
            Bucket links = new Bucket();
            links.addElement(new IntTriple(99, 1, 1)); // leads elsewhere: not walked
            links.addElement(new IntTriple(route[i + 1], 10 * route[i + 1], 20 * route[i + 1]));
            Logger.getTable().put(new Integer(route[i]), links);
        }
        RouteWalker.checkpoints = route;
        World.player().areaId = route[0];
        World.player().state = 0;
        CodeChecks.enableTrace = true;
        CodeChecks.enableCheck = true;
        Thread t = new Thread(new RouteWalker());
        t.start();
        return t;
    }

    /**
     * True when the current walk target holds the area's link coordinates, e.g. (20, 40) for area
     * 2.
     */
    private static boolean askedFor(int area) {
        int[] w = Clock.walkTarget();
        return w != null && w[0] == 10 * area && w[1] == 20 * area;
    }

    @Test
    public void routeOfThreeAreasIsWalkedAndOneLeftMidwayStops() throws Exception {
        boot();
        Thread t = walk(1, 2, 3);
        assertTrue(Emulator.await(() -> askedFor(2)));
        Thread.sleep(5500); // idle past 3.5 s: the walk is asked again
        assertTrue(Clock.walkTarget()[2] < 3500);
        World.player().areaId = 2;
        assertTrue(Emulator.await(() -> askedFor(3)));
        World.player().areaId = 3;
        // Reaching the last area ends the thread within five seconds and turns the trace flag off.
        t.join(5000);
        assertFalse(t.isAlive());
        assertFalse(CodeChecks.enableTrace);

        t = walk(5, 6, 7);
        assertTrue(Emulator.await(() -> askedFor(6)));
        World.player().areaId = 8; // left the route's area
        t.join(5000);
        assertFalse(t.isAlive());
        // When the walk stops because the player left the route, the trace flag stays on and area
        // 7 is never asked for.
        assertTrue(CodeChecks.enableTrace);
        assertFalse(askedFor(7));
        World.player().areaId = 0;
        GameCanvas.setCurrent(GameCanvas.menu);
    }
}
