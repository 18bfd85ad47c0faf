/*
 * Drives the settings form and the name text box as a user would. The form is reached from the
 * menu with a simulated left soft key, and command listeners are invoked by reflection. The tests
 * then check what reaches AppState and what SettingsScreen.initStatics() reads back from the
 * record store. All tests share the game's single display and store, so each one saves known
 * values first or reads the current ones before changing them.
 */
package game;

import static org.junit.Assert.*;

import app.main.Emulator;
import app.main.GameCanvas;
import app.main.GameMidlet;
import app.main.StringTable;
import app.main.ThreadUtil;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.*;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The settings form (opened with the menu's left soft key) and the text box of the stored name. */
public class SettingsTest {

    private static Display display() {
        return Display.getDisplay(GameMidlet.instance);
    }

    /** What a person's soft key press on a command of the displayable does. */
    private static void press(Displayable d, int index) throws Exception {
        // getCommands and getCommandListener are not public on Displayable, so reflection opens
        // them; the index follows the order of getCommands.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        Command c = (Command) ((Vector) commands.invoke(d)).elementAt(index);
        ((CommandListener) listener.invoke(d)).commandAction(c, d);
    }

    /** The menu is current; its left soft key opens the form. */
    private static Form openForm() throws Exception {
        Emulator.start();
        assertTrue(Emulator.await(() -> GameCanvas.menu != null));
        display().setCurrent(GameCanvas.instance);
        GameCanvas.setCurrent(GameCanvas.menu);
        assertTrue(Emulator.await(() -> GameCanvas.current == GameCanvas.menu));
        Thread.sleep(200); // the switch's prepare() drops key presses
        // The left soft key on the menu opens the form; the await allows for the form appearing
        // later.
        GameCanvas.setKeyFlag(GameCanvas.KEY_LEFT_SOFT);
        assertTrue(Emulator.await(() -> display().getCurrent() instanceof Form));
        return (Form) display().getCurrent();
    }

    /**
     * Items are fetched by position, so these indexes follow the form's item order.
     */
    private static TextField field(Form f, int item) {
        return (TextField) f.get(item);
    }

    private static String storeName() {
        return Nodes.decode(SettingsScreen.getShortTable(), 0x3f, 0x0d, 0x2ed);
    }

    private static int records() throws Exception {
        // Opening with create set to true counts a missing store as 0 records instead of failing.
        RecordStore rs = RecordStore.openRecordStore(storeName(), true);
        int n = rs.getNumRecords();
        rs.closeRecordStore();
        return n;
    }

    @Test
    public void saveThenReloadGivesTheSavedValues() throws Exception {
        Emulator.start();
        try {
            // Starts from no stored settings; when the store is missing, the delete throws and the
            // exception is ignored.
            RecordStore.deleteRecordStore(storeName());
        } catch (Exception none) {
        }
        SettingsScreen.initStatics();
        // With no record, initStatics sets the defaults 6000 and 0x13 (19), which the form then
        // shows.
        assertEquals(6000, AppState.deadlineMillis);
        assertEquals(0x13, AppState.batchLimit);
        assertEquals(0, records());

        Form f = openForm();
        assertEquals("6000", field(f, 3).getString());
        assertEquals("19", field(f, 6).getString());
        assertEquals("149000000", field(f, 18).getString());
        field(f, 2).setString("first");
        field(f, 3).setString("7000");
        field(f, 17).setString("-12");
        press(f, 0);
        assertNotSame(f, display().getCurrent());
        assertEquals(1, records());

        f = openForm();
        assertEquals("7000", field(f, 3).getString());
        field(f, 2).setString("second");
        field(f, 6).setString("25");
        field(f, 21).setString("x;y");
        press(f, 0);
        // The second save still leaves one record, so saving overwrites rather than appends.
        assertEquals(1, records());

        // Clearing the statics before reloading proves the values come from the store: 7000 and
        // -12 are kept from the first save, 25 and "x;y" come from the second, and 149000000 is
        // the untouched default.
        AppState.label = null;
        AppState.deadlineMillis = 0;
        AppState.batchLimit = 0;
        AppState.offset = 0;
        AppState.textSlotA = null;
        SettingsScreen.initStatics();
        assertEquals("second", AppState.label);
        assertEquals(7000, AppState.deadlineMillis);
        assertEquals(25, AppState.batchLimit);
        assertEquals(-12, AppState.offset);
        assertEquals("x;y", AppState.textSlotA);
        assertEquals(149000000L, AppState.longSlotC);
    }

    /** A bad number stops the save: nothing is taken or stored, no message, the form stays. */
    @Test
    public void emptyNumericFieldStopsTheSave() throws Exception {
        Form f = openForm();
        field(f, 2).setString("saved-before");
        press(f, 0);
        // Remembers the value saved by a valid form, to compare with after the failed save.
        int batchLimit = AppState.batchLimit;

        f = openForm();
        field(f, 2).setString("typed");
        field(f, 6).setString("");
        press(f, 0);
        assertEquals("saved-before", AppState.label);
        assertEquals(batchLimit, AppState.batchLimit);
        // The form stays current, and reloading still gives the earlier label, so nothing was
        // written.
        assertSame(f, display().getCurrent());
        SettingsScreen.initStatics();
        assertEquals("saved-before", AppState.label);
    }

    @Test
    public void exitKeepsTheOldValues() throws Exception {
        Form f = openForm();
        long deadline = AppState.deadlineMillis;
        field(f, 3).setString(String.valueOf(deadline + 5));
        field(f, 2).setString("not-kept");
        // Command 1 leaves the form without storing; both memory and the store keep the old
        // deadline.
        press(f, 1);
        assertTrue(Emulator.await(() -> display().getCurrent() == GameCanvas.instance));
        assertEquals(deadline, AppState.deadlineMillis);
        SettingsScreen.initStatics();
        assertEquals(deadline, AppState.deadlineMillis);
        assertFalse("not-kept".equals(AppState.label));
    }

    private static String typeName(String text) throws Exception {
        Form f = openForm();
        press(f, 2);
        assertTrue(Emulator.await(() -> display().getCurrent() instanceof TextBox));
        TextBox box = (TextBox) display().getCurrent();
        box.setString(text);
        // Setting KEY_DOWN before the back command shows whether that command clears held keys.
        StringTable.getKeyStates()[GameCanvas.KEY_DOWN] = true;
        press(box, 0);
        boolean pressKept = StringTable.getKeyStates()[GameCanvas.KEY_DOWN];
        assertTrue(Emulator.await(() -> display().getCurrent() == GameCanvas.instance
                && GameCanvas.current == GameCanvas.menu));
        // Returning to the menu must also restore full screen mode.
        assertTrue(org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess().isFullScreenMode());
        // Packs the kept key flag, the stored name and the first menu tile's text into one string,
        // which the caller splits on '|'.
        return pressKept + "|" + StringTable.getSetting(ThreadUtil.decode(Bootstrap.getShorts(), 25, 3, 595))
                + "|" + Bootstrap.getTiles(GameCanvas.menu)[0].text;
    }

    @Test
    public void backStoresTheTypedNameForTheTitle() throws Exception {
        String[] r = typeName("Zed").split("\\|");
        assertEquals("true", r[0]);
        assertEquals("Zed", r[1]);
        assertTrue(r[2].endsWith("Zed"));

        // An empty record reads back as none (RecordStore.getRecord gives null): the default title.
        r = typeName("").split("\\|", -1);
        assertEquals("an empty text flushes the key presses", "false", r[0]);
        assertEquals("null", r[1]);
        assertFalse(r[2].endsWith("Zed"));
        String[] names = RecordStoreHelper.listStoreNames(); // no name stored, as before the test
        for (int i = 0; i < names.length; i++) {
            if (names[i].endsWith(ThreadUtil.decode(Bootstrap.getShorts(), 25, 3, 595))) {
                RecordStoreHelper.removeStore(names[i]);
            }
        }
    }
}
