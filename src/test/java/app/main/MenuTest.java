/*
 * Drives the main menu through key presses on the emulator's canvas. It covers slot layout and
 * wrap-around, the title built from a stored name, the events that open screens, a stored setting
 * list, the page chooser, a timed start, and a pause followed by a start. press sends one key with
 * pauses, and choose moves down until the selected slot sends a given code. Values written to
 * record stores are removed with forget in finally blocks. Leaving ends the JVM, so that test runs
 * main in a child process.
 */
package app.main;

import static org.junit.Assert.*;

import game.*;
import java.util.Vector;
import org.junit.Test;

/** The main menu, its events, pause and leave, driven with key presses in MicroEmulator. */
public class MenuTest {

    static final short[] S = Bootstrap.getShorts();

    static Bootstrap freshMenu() throws Exception {
        Emulator.start();
        Emulator.await(() -> GameCanvas.menu != null);
        Nodes.reset();
        Bootstrap m = (Bootstrap) GameCanvas.menu;
        assertTrue(Emulator.await(() -> GameCanvas.current == m && Bootstrap.ready));
        return m;
    }

    /** Removes the stores of the key (their names carry a prefix). */
    static void forget(String key) {
        String[] names = RecordStoreHelper.listStoreNames();
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].endsWith(key)) {
                RecordStoreHelper.removeStore(names[i]);
            }
        }
    }

    /**
     * Holds the key 20 ms, then waits 120 ms so the game handles it before the next press.
     */
    static void press(int key) throws Exception {
        GameCanvas.instance.keyPressed(key);
        Thread.sleep(20);
        GameCanvas.instance.keyReleased(key);
        Thread.sleep(120);
    }

    /** Moves down to the slot that sends the code and chooses it. */
    static void choose(Bootstrap m, int code) throws Exception {
        FontSpec[] t = Bootstrap.getTiles(m);
        // Never ends if no slot sends the code; each -2 moves one slot down and wraps past the
        // last.
        while (t[Bootstrap.getSelectedSlot()].code != code) {
            press(-2);
        }
        press(-5);
    }

    static boolean showing(Class<?> c) throws Exception { return Emulator.await(() -> c.isInstance(GameCanvas.current)); }

    @Test
    public void menuMovesWithWrapAndChoosesTheSelectedSlot() throws Exception {
        Bootstrap m = freshMenu();
        FontSpec[] t = Bootstrap.getTiles(m);
        for (int i = 0; i < t.length; i++) {
            // Slots lie 30 pixels apart, so slot 2 sits at t[0].y + 60. Each text is centred: a
            // 50-wide text on a 176-wide screen starts at 63.
            assertEquals(t[0].y + 30 * i, t[i].y);
            assertEquals((Registry.screenWidth() - t[i].width) / 2, t[i].textX);
        }
        assertTrue("the last slot lies on the screen", t[t.length - 1].y + 30 <= StringTable.getScreenHeight());
        // -1 moves up, so from slot 0 it wraps to the last slot and moves the highlight there.
        press(-1);
        assertTrue(Emulator.await(() -> Bootstrap.getSelectedSlot() == t.length - 1 && t[t.length - 1].highlighted && !t[0].highlighted));
        press(-2);
        assertTrue(Emulator.await(() -> Bootstrap.getSelectedSlot() == 0 && t[0].highlighted && !t[t.length - 1].highlighted));
        choose(m, 17);
        assertTrue(showing(StatsBlock.class));
        assertSame(GameCanvas.stats, GameCanvas.current);
        press(-7);
        assertTrue(Emulator.await(() -> GameCanvas.current == m));
    }

    @Test
    public void titleShowsTheStoredNameCutTo23AndAnEmptyNameGivesTheDefault() throws Exception {
        freshMenu();
        String key = StringDecoder.decodeChars(S, 25, 3, 595);
        String head = Labels.prefix() + StringDecoder.decodeChars(S, 52, 2, 2669);
        try {
            RecordStoreHelper.writeString(key, "Ann");
            FontSpec[] t = Bootstrap.getTiles(new Bootstrap());
            assertEquals(head + "Ann", t[0].text);
            assertEquals(10100, t[1].code);
            String name = "abcdefghijklmnopqrstuvwxyz0123";
            RecordStoreHelper.writeString(key, name);
            t = Bootstrap.getTiles(new Bootstrap());
            // Head and a 30-character name exceed 23 characters, so they are cut to 23 and a
            // decoded ending is added.
            assertEquals((head + name).substring(0, 23) + StringDecoder.decodeChars(S, 54, 3, 736), t[0].text);
            RecordStoreHelper.writeString(key, "");
            t = Bootstrap.getTiles(new Bootstrap());
            // With an empty name the second slot's code is 7 instead of 10100.
            assertEquals(Gui.defaultTitle(), t[0].text);
            assertEquals(7, t[1].code);
        } finally {
            forget(key);
        }
    }

    @Test
    public void gameScreenEventsOpenTheCommandMenu() throws Exception {
        Bootstrap m = freshMenu();
        choose(m, 7);
        assertTrue(showing(CommandMenu.class));
        press(-7);
        assertTrue(Emulator.await(() -> GameCanvas.current == m));
        choose(m, 3);
        assertTrue(showing(CommandMenu.class));
        assertTrue(Platform.getSlot().contains(ThreadUtil.getDefaultText()));
        assertSame(GameCanvas.gameScreen, GameCanvas.current);
        // The entry's key ends in the current page index, so each page has its own entry.
        String entry = StringDecoder.decodeChars(S, 146, 6, 2544) + Logger.getPageIndex();
        RecordStoreHelper.writeString(entry, "task");
        try {
            // Event 11 marks the game screen confirmed and adds an Object array whose first
            // element is the stored text.
            m.onEvent(11, null);
            assertTrue(GameCanvas.gameScreen.confirmed);
            assertEquals("task", ((Object[]) Platform.getSlot().lastElement())[0]);
        } finally {
            forget(entry);
        }
    }

    @Test
    public void settingListStoresOneOrZeroAndStartsOnTheStoredChoice() throws Exception {
        Bootstrap m = freshMenu();
        String key = StringDecoder.decodeChars(S, 108, 10, 1845);
        // With nothing stored, the list's count starts at 1. One -1 moves to 0, and choosing it
        // stores 1; the list then reopens at 0. One -2 back to 1 stores 0, so the positions map to
        // the stored values in reverse.
        forget(key);
        choose(m, 8);
        assertTrue(showing(ListScreen.class));
        assertEquals(1, ThreadUtil.getSource().count);
        press(-1);
        press(-5);
        assertTrue(Emulator.await(() -> GameCanvas.current == m));
        assertEquals(1, Clock.getSetting(key));
        assertEquals(8885, ((int[]) Platform.getSlot().lastElement())[1]);
        // The menu's selection is still the slot with code 8, so -5 opens the list again.
        press(-5);
        assertTrue(showing(ListScreen.class));
        assertEquals(0, ThreadUtil.getSource().count);
        press(-2);
        press(-5);
        assertTrue(Emulator.await(() -> GameCanvas.current == m && Clock.getSetting(key) == 0));
    }

    @Test
    public void pageChooserOnlyForMoreThanOnePageAndTakesTheChosenOne() throws Exception {
        Bootstrap m = freshMenu();
        String[] pages = ThreadUtil.pages;
        try {
            // With the pages as loaded, event 5 leaves the menu current, as it does for one page
            // or fewer.
            m.onEvent(5, null);
            Thread.sleep(150);
            assertSame(m, GameCanvas.getCurrent());
            ThreadUtil.pages = new String[] {"a", "b", "c"};
            m.onEvent(5, null);
            assertTrue(showing(ListScreen.class));
            // Two moves down from the first of three pages take the third, so the page index
            // becomes 2.
            press(-2);
            press(-2);
            press(-5);
            assertTrue(Emulator.await(() -> GameCanvas.current == m));
            assertEquals(2, Logger.getPageIndex());
        } finally {
            ThreadUtil.pages = pages;
            Bootstrap.selectedIndex = 0;
        }
    }

    @Test
    public void otherEventsDoWhatTheirCodeSays() throws Exception {
        Bootstrap m = freshMenu();
        // Each event is checked by its effect. 12 sets the status text, 8 opens a list, 14 shows a
        // list whose commands send 15 and 16, and 16 clears the list screen. 15 adds an int array
        // to the slot, 1000 empties the slot, and 2 sets code 4 on the back command and the
        // default tile.
        m.onEvent(12, null);
        assertEquals(Logger.getTextValue(), Platform.getStatusText());
        m.onEvent(8, null);
        assertTrue(showing(ListScreen.class));
        m.onEvent(14, null);
        Actor list = (Actor) GameCanvas.current;
        assertEquals(15, list.leftCommand.code);
        assertEquals(16, list.backCommand.code);
        m.onEvent(16, null);
        assertNull(GameCanvas.listScreen);
        m.onEvent(15, null);
        assertEquals(8885, ((int[]) Platform.getSlot().lastElement())[1]);
        m.onEvent(1000, null);
        assertTrue(Platform.getSlot().isEmpty());
        m.onEvent(2, null);
        assertEquals(4, m.backCommand.code);
        assertEquals(4, Bootstrap.getDefaultTile().code);
        freshMenu();
    }

    @Test
    public void aStoredStartRunsTheTimedStartIntoTheGameScreen() throws Exception {
        String key = StringDecoder.decodeChars(S, 166, 10, 2617);
        RecordStoreHelper.writeString(key, "7");
        try {
            Bootstrap m = freshMenu();
            assertTrue(Bootstrap.hasPendingStart);
            // While the delay counts down, the application label stays null; once the command menu
            // shows, the delay reads 0.
            assertTrue(Emulator.await(() -> Bootstrap.getDelay() > 0 && GameMidlet.appLabel == null));
            assertTrue(showing(CommandMenu.class));
            assertEquals(0, Bootstrap.getDelay());
        } finally {
            forget(key);
            Bootstrap.hasPendingStart = false;
            GameMidlet.initStatics();
            freshMenu();
        }
    }

    @Test
    public void startAgainAfterPauseDoesNotSetUpTwice() throws Exception {
        Bootstrap m = freshMenu();
        GameCanvas canvas = GameCanvas.instance;
        Entity splash = GameCanvas.splash;
        // A pause followed by a start must keep the same canvas, splash and current menu while
        // frames keep advancing.
        GameMidlet.instance.pauseApp();
        GameMidlet.instance.startApp();
        int frame = GameCanvas.frame;
        assertTrue(Emulator.await(() -> GameCanvas.frame > frame + 2));
        assertSame(canvas, GameCanvas.instance);
        assertSame(splash, GameCanvas.splash);
        assertSame(m, GameCanvas.current);
    }

    /** Leaving ends the emulator's JVM (--quit), so it runs in a JVM of its own: see main. */
    @Test
    public void rightSoftKeyOnTheMenuLeaves() throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), MenuTest.class.getName()).inheritIO().start();
        assertTrue(p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }

    /** The README's start, then the right soft key on the menu; exits 3 if the game stays. */
    public static void main(String[] a) throws Exception {
        // The same start as Emulator.start plus --quit, so leaving the game ends this JVM.
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--quit", "--appclassloader", "system", "app.main.GameMidlet"});
        if (Emulator.await(() -> GameCanvas.current instanceof Bootstrap && Bootstrap.ready)) {
            Thread.sleep(200); // the switch's prepare() drops key presses
            press(-7);
        }
        // If the game is still running ten seconds later, it exits with 3 so the parent test
        // fails.
        Thread.sleep(10000);
        System.exit(3);
    }
}
