/*
 * Builds a MIDP form for fifteen AppState settings and keeps them as one record in a record store.
 * At class load, initStatics fills the label table, writes a default into each setting, and then
 * replaces them with any stored values. The constructor copies AppState into TextFields. On Save,
 * commandAction parses the fields back into AppState, serialises the same values and writes them
 * to the store; Exit returns to the main screen, and the name command hands off to TextEditor.
 * softKey and open are how the main screen reaches the form. All access to fields, the display,
 * the form and the record store goes through static wrappers that act only when a check() call in
 * another class returns a value in a set range, and otherwise return null or 0 or do nothing.
 */
package game;

import app.main.StringTable;
import app.main.ThreadUtil;
import app.main.Registry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * Form for editing fifteen values held in AppState. The values are loaded from a record store when
 * the class initialises and written back on Save. The record layout is positional, so the read
 * order in initStatics and the write order in commandAction must stay identical.
 */
public final class SettingsScreen implements CommandListener {

    /**
     * One TextField per AppState setting, in the same order as the load and save sequences; each
     * is filled once in the constructor and read again only on Save.
     */
    private TextField labelField;
    private TextField deadlineField;
    private TextField tagNameField;
    private TextField batchLimitField;
    private TextField channelIdField;
    private TextField randomField;
    private TextField intSlotJField;
    private TextField intSlotCField;
    private TextField bufferSizeField;
    private TextField intSlotFField;
    private TextField intSettingField;
    private TextField offsetField;
    private TextField longSlotCField;
    private TextField sourceNameField;
    private TextField textSlotAField;
    /**
     * Save and Exit are found through accessors in commandAction, while nameCommand is compared
     * directly.
     */
    private Command saveCommand;
    private Command exitCommand;
    private Command nameCommand;
    /**
     * These streams are static and shared by every instance: initStatics sets the input pair, Save
     * sets the output pair, and each pair is replaced by new objects on its next use.
     */
    private static ByteArrayOutputStream outputBuffer;
    private static DataOutputStream outputStream;
    private static ByteArrayInputStream byteIn;
    private static DataInputStream inputStream;
    /**
     * Holds the store opened most recently. Load and save both close it before returning, so
     * between calls it may refer to a closed store.
     */
    private static RecordStore recordStore;
    /**
     * Encoded label text. Each decode call takes a start index and a length into it, and each
     * start is the previous start plus its length; for example 0x4c + 9 = 0x55, the next start.
     * Changing one slice's length therefore shifts every later start.
     */
    private static short[] shortTable;
    public Form form;

    static {
        Static.regClass(0x33);
        // initStatics must finish before any SettingsScreen is built, because the constructor and
        // softKey decode all their labels from shortTable.
        initStatics();
    }

    /**
     * Rebuilds the table, resets every setting to its default, then reads stored values over them.
     * Because the defaults are written first, a record that ends early keeps the fields read so
     * far and defaults for the rest. For example, if reading offset fails, label through
     * intSetting hold stored values and offset, longSlotC, sourceName and textSlotA keep their
     * defaults.
     */
    public static void initStatics() {
        shortTable = new short[]{
                3170, 3136, 3165, 3090, 3140, 3072, 3100, 3075, 3100, 3078,
                495, 511, 482, 481, 500, 438, 510, 504, 509, 488, 511, 429, 495, 511, 482, 481, 500,
                1810, 1812, 1817, 1820, 1814, 1822, 1870, 1863, 1856,
                2437, 2315, 2399, 2325, 2321, 6083, 2314, 2399, 2307, 2317, 2436, 2333, 2399, 2307, 2317, 6083, 2333, 2399, 2307, 2151, 2314, 2307, 2399, 2326, 2309, 2304, 2309,
                677, 648, 671, 642, 690, 681, 652, 665, 652, 687, 652, 670, 648,
                3267, 3304, 4713, 3299, 3232, 3278, 3459, 3310, 3303,
                2036, 2006, 1995, 1924, 2002, 1942, 1930, 1941, 1930, 1936,
                1135, 1137, 1040, 1028, 1029, 1054, 1137, 1042, 1081, 1072, 1061, 1137, 1133,
                386, 420, 8033, 444, 492, 386, 7957, 421, 492, 392, 441, 418, 427,
                2906, 2942, 3048, 2917, 2924, 2859, 2917, 2924, 2915, 5570, 2859, 2851, 2918, 2914, 2919, 2919, 2914, 2936, 2850, 2865,
                2412, 2516, 2389, 2328, 2426, 2423, 2411, 2411,
                1869, 1899, 6574, 1907, 1827, 1879, 2025, 1901, 1827, 1857, 1868, 1872, 1872,
                1135, 1241, 1035, 1120, 1091, 1118, 1035, 1151, 6874, 1035, 1339, 6898, 1093, 1100, 1035, 1151, 6848, 1035, 1120, 1091, 1118, 1035, 1144, 6906,
                994, 7443, 984, 918, 981, 834, 984, 977, 918, 980, 985, 965, 965, 918, 981, 837, 918, 1022, 998, 918, 978,
                518, 7533,
                991, 908,
                2532, 5953, 2448, 2208, 5993, 2526, 2519, 2448, 2557, 2501, 2513, 2448, 2553, 2532, 2549, 2557,
                645, 648, 748, 677, 696, 681, 673, 758, 736, 7266, 659, 735, 771, 7248, 733, 724, 649,
                983, 992, 979, 979, 949, 644, 7480, 992, 949, 966, 965,
                2076, 2052, 2164, 2087, 2532, 2164, 2084, 2108, 5809, 2158, 2039, 2037, 1948, 1999, 1548, 1948, 1996, 2004, 6489, 1926, 1628, 1643, 1624, 1624, 1598, 1807, 6323, 1643, 1598, 1806, 6361, 1598, 1610, 6387,
                3039, 3015, 2999, 2694, 5456, 2999, 3043, 5498, 2989, 2656, 2658, 2571, 2874, 5356, 2571, 2655, 5318, 2577,
                997, 1021, 913, 672, 7542, 913, 965, 7516, 907,
                3066, 3014, 3009, 2895, 3034, 2958, 3013, 3014, 3015, 2958, 2751, 5481, 2958, 2751, 5449, 2958, 3037, 5447, 3021, 2958, 3011, 5391, 3008, 3014, 2964,
                9293,
                1103, 1060, 1031, 1166, 1036, 1936, 6407, 1975, 2046, 1962, 6527, 1975, 2046, 1981, 6521, 1968, 2046, 1971, 6401, 2020, 2756, 5189, 2795, 2728, 2969, 5211, 2738,
                1066, 1494, 1043, 1508, 6987,
                1493, 2838, 2875, 2860, 2865, 2817, 2842, 2879, 2858, 2879, 2844, 2879, 2861, 2875,
                1096, 1460, 1137, 1060, 1127, 1252, 1133, 1060, 1301, 6835, 1136, 1060, 1136, 1132, 1252, 1130, 1132, 1060, 1127, 1264, 1130, 1123};
        // The text defaults come from the first four slices, which follow each other: 0 + 10 =
        // 0x0a, 0x0a + 0x11 = 0x1b, 0x1b + 9 = 0x24, 0x24 + 0x1b = 0x3f.
        AppState.label = Nodes.decode(getShortTable(), 0, 0x0a, 0xc32);
        AppState.deadlineMillis = 6000;
        AppState.tagName = Logger.decode(getShortTable(), 0x0a, 0x11, 0x18d);
        AppState.batchLimit = 0x13;
        AppState.channelId = 0x01;
        AppState.random = 0x209;
        AppState.intSlotJ = 99;
        AppState.intSlotC = 1000;
        AppState.bufferSize = 1000;
        AppState.intSlotF = 1000;
        AppState.intSetting = 1000;
        AppState.offset = 0x01;
        AppState.longSlotC = 149000000;
        AppState.sourceName = StringTable.decode(getShortTable(), 0x1b, 0x09, 0x775);
        AppState.textSlotA = Registry.decode(getShortTable(), 0x24, 0x1b, 0x964);
        // Load the saved settings from the record store, if any.
        try {
            // With createIfNecessary set to true, the first run gets an empty new store, so
            // getNumRecords is 0 and every default stays.
            recordStore = openRecordStore(Nodes.decode(getShortTable(), 0x3f, 0x0d, 0x2ed), true);
            if (getNumRecords(recordStore) != 0) {
                // Only record ID 1 is read. It is the record that Save adds to an empty store or
                // overwrites.
                byteIn = new ByteArrayInputStream(getRecord(getRecordStore(), 0x01));
                inputStream = new DataInputStream(getByteIn());
                // The read sequence is string, long, string, eight ints, short, long, string,
                // string. It must match the writes in commandAction exactly; one mismatch misreads
                // every later field.
                AppState.label = Logger.readString(inputStream);
                AppState.deadlineMillis = StringTable.readLong(getInputStream());
                AppState.tagName = Logger.readString(getInputStream());
                AppState.batchLimit = Registry.readInt(getInputStream());
                AppState.channelId = Registry.readInt(getInputStream());
                AppState.random = Registry.readInt(getInputStream());
                AppState.intSlotJ = Registry.readInt(getInputStream());
                AppState.intSlotC = Registry.readInt(getInputStream());
                AppState.bufferSize = Registry.readInt(getInputStream());
                AppState.intSlotF = Registry.readInt(getInputStream());
                AppState.intSetting = Registry.readInt(getInputStream());
                // Read as a short to match the writeShort in commandAction. The form's three-character
                // numeric field keeps typed values within -99..999.
                AppState.offset = Platform.readShort(getInputStream());
                AppState.longSlotC = StringTable.readLong(getInputStream());
                AppState.sourceName = Logger.readString(getInputStream());
                AppState.textSlotA = Logger.readString(getInputStream());
            }
            // The store is closed whether or not a record was found, so each open on this path is
            // matched by one close.
            closeStore(getRecordStore());
        } catch (Exception ignored) {
            // A short record or an older layout throws part way; the store is closed all the same.
            try { closeStore(getRecordStore()); } catch (Exception notOpen) { }
        }
    }

    /**
     * Creates the settings form with all fields and commands.
     */
    public SettingsScreen() {
        // 0x1388 is a 5000-character limit, and 500 and 0x1f4 are both 500. A TextField throws
        // IllegalArgumentException if its initial text breaks its limit or constraint. An AppState
        // value loaded from the store must therefore fit its field, for example at most 3
        // characters for the offset field.
        form = new Form(ThreadUtil.decode(getShortTable(), 0x4c, 0x09, 0xc80));
        // Form lays out items in append order, so each string appended between fields comes before
        // the group of fields that follows it.
        appendText(form, StringTable.decode(getShortTable(), 0x55, 0x0a, 0x794));
        appendText(Nodes.getForm(this), StringTable.decode(getShortTable(), 0x5f, 0x0d, 0x451));
        // Initial text comes from AppState through getters, so each new form shows the last loaded
        // or saved values and not edits left in an earlier form.
        labelField = new TextField(Logger.decode(getShortTable(), 0x6c, 0x0d, 0x1cc), StringTable.getLabel(), 0x1388, TextField.ANY);
        addItem(Nodes.getForm(this), labelField);

        // Long values become text through Nodes.longToString and int values through
        // Logger.intToString; for example, the default 6000 becomes four characters, well under
        // the 500 limit.
        deadlineField = new TextField(Registry.decode(getShortTable(), 0x79, 0x14, 0xb0b), Nodes.longToString(Nodes.getDeadlineMillis()), 500, TextField.NUMERIC);
        addItem(Nodes.getForm(this), deadlineField);

        appendText(Nodes.getForm(this), StringDecoder.decode(getShortTable(), 0x8d, 0x08, 0x938));
        tagNameField = new TextField(ThreadUtil.decode(getShortTable(), 0x95, 0x0d, 0x703), Clock.getTagName(), 0x1388, TextField.ANY);
        addItem(Nodes.getForm(this), tagNameField);

        // The default batchLimit 0x13 shows as 19, and below that the default random 0x209 shows
        // as 521.
        batchLimitField = new TextField(ThreadUtil.decode(getShortTable(), 0xa2, 0x18, 0x42b), Logger.intToString(Registry.getBatchLimit()), 0x1388, TextField.NUMERIC);
        addItem(Nodes.getForm(this), batchLimitField);

        channelIdField = new TextField(StringDecoder.decode(getShortTable(), 0xba, 0x19, 0x3b6), Logger.intToString(Nodes.getChannelId()), 0x1388, TextField.NUMERIC);
        addItem(Nodes.getForm(this), channelIdField);

        appendText(Nodes.getForm(this), Registry.decode(getShortTable(), 0xd3, 0x10, 0x9b0));
        randomField = new TextField(Logger.decode(getShortTable(), 0xe3, 0x08, 0x2cc), Logger.intToString(Clock.getRandom()), 500, TextField.NUMERIC);
        addItem(Nodes.getForm(this), randomField);
        intSlotJField = new TextField(Logger.decode(getShortTable(), 0xeb, 0x09, 0x2b3), Logger.intToString(Clock.getIntSlotJ()), 0x1f4, TextField.NUMERIC);
        addItem(Nodes.getForm(this), intSlotJField);

        appendText(Nodes.getForm(this), Nodes.decode(getShortTable(), 0xf4, 0x0b, 0x395));
        intSlotCField = new TextField(ThreadUtil.decode(getShortTable(), 0xff, 0x0a, 0x854), Logger.intToString(Registry.getIntSlotC()), 500, TextField.NUMERIC);
        addItem(Nodes.getForm(this), intSlotCField);

        bufferSizeField = new TextField(Clock.decode(getShortTable(), 0x109, 0x0a, 0x7bc), Logger.intToString(Registry.getBufferSize()), 0x1f4, TextField.NUMERIC);
        addItem(Nodes.getForm(this), bufferSizeField);

        appendText(Nodes.getForm(this), Nodes.decode(getShortTable(), 0x113, 0x0e, 0x61e));
        intSlotFField = new TextField(Nodes.decode(getShortTable(), 0x121, 0x09, 0xb97), Logger.intToString(StringTable.getIntSlotF()), 0x1f4, TextField.NUMERIC);
        addItem(Nodes.getForm(this), intSlotFField);

        intSettingField = new TextField(ThreadUtil.decode(getShortTable(), 0x12a, 0x09, 0xa2b), Logger.intToString(Registry.getIntSetting()), 500, TextField.NUMERIC);
        addItem(Nodes.getForm(this), intSettingField);

        // The default offset 1 shows as one character. A stored offset of 1000 would need four
        // characters and exceed this field's limit of 3.
        offsetField = new TextField(ThreadUtil.decode(getShortTable(), 0x133, 0x09, 0x3b1), Logger.intToString(Registry.getOffset()), 0x03, TextField.NUMERIC);
        addItem(Nodes.getForm(this), offsetField);

        // The default 149000000 is nine digits, within the 500-character limit.
        longSlotCField = new TextField(StringTable.decode(getShortTable(), 0x13c, 0x19, 0xbae), Nodes.longToString(Platform.getLongSlotC()), 0x01f4, TextField.NUMERIC);
        addItem(Nodes.getForm(this), longSlotCField);

        appendText(Nodes.getForm(this), ThreadUtil.decode(getShortTable(), 0x155, 0x06, 0x46f));
        sourceNameField = new TextField(Logger.decode(getShortTable(), 0x15b, 0x0f, 0x7de), Platform.getSourceName(), 0x1388, TextField.ANY);
        addItem(Nodes.getForm(this), sourceNameField);

        textSlotAField = new TextField(Nodes.decode(getShortTable(), 0x16a, 0x07, 0xa88), ThreadUtil.getTextSlotA(), 0x1388, TextField.ANY);
        addItem(Nodes.getForm(this), textSlotAField);

        // Save and Exit share priority 1 and the name command has 2. In MIDP a lower number ranks
        // higher, so the name command is ranked after them.
        saveCommand = new Command(Nodes.decode(getShortTable(), 0x171, 0x03, 0x466), Command.OK, 1);
        addCommand(Nodes.getForm(this), saveCommand);

        exitCommand = new Command(Clock.decode(getShortTable(), 0x174, 0x03, 0x5ac), Command.EXIT, 1);
        addCommand(Nodes.getForm(this), exitCommand);

        // Opens the text box for the name the menu's title shows.
        nameCommand = new Command(Labels.prefix(), Command.SCREEN, 2);
        addCommand(Nodes.getForm(this), nameCommand);

        // setListener acts only when Registry.check() is positive; otherwise no command on this
        // form reaches commandAction.
        setListener(Nodes.getForm(this), this);
    }

    /**
     * Handles commands: saves the settings to AppState and the record store, or leaves the screen.
     */
    @Override
    public final void commandAction(Command cmd, Displayable d) {
        // All AppState fields are assigned from the form before the record is written. If a field
        // is not a number or the write throws, the stored values come back and the form stays.
        if (cmd == getSaveCommand(this)) {
            // The fields are parsed in order. If one fails, the fields before it already hold new
            // values until the catch reloads; for example, if batchLimit fails to parse, label,
            // deadlineMillis and tagName have already been replaced.
            try {
                AppState.label = ThreadUtil.parseText(getText(getLabelField(this)));
                // The same field order as the reads in initStatics and the writes below. Keep all
                // three lists in step when adding or removing a setting.
                AppState.deadlineMillis = StringTable.parseLong(ThreadUtil.parseText(getText(getDeadlineField(this))));
                AppState.tagName = ThreadUtil.parseText(getText(getTagNameField(this)));
                AppState.batchLimit = StringTable.parseInt(ThreadUtil.parseText(getText(getBatchLimitField(this))));
                AppState.channelId = StringTable.parseInt(ThreadUtil.parseText(getText(getChannelIdField(this))));
                AppState.random = StringTable.parseInt(ThreadUtil.parseText(getText(getRandomField(this))));
                AppState.intSlotJ = StringTable.parseInt(ThreadUtil.parseText(getText(getIntSlotJField(this))));
                AppState.intSlotC = StringTable.parseInt(ThreadUtil.parseText(getText(getIntSlotCField(this))));
                AppState.bufferSize = StringTable.parseInt(ThreadUtil.parseText(getText(getBufferSizeField(this))));
                AppState.intSlotF = StringTable.parseInt(ThreadUtil.parseText(getText(getIntSlotFField(this))));
                AppState.intSetting = StringTable.parseInt(ThreadUtil.parseText(getText(getIntSettingField(this))));
                // Parsed as a short to match the writeShort in commandAction.
                AppState.offset = Nodes.parseShort(ThreadUtil.parseText(getText(getOffsetField(this))));
                AppState.longSlotC = StringTable.parseLong(ThreadUtil.parseText(getText(getLongSlotCField(this))));
                AppState.sourceName = ThreadUtil.parseText(getText(getSourceNameField(this)));
                AppState.textSlotA = ThreadUtil.parseText(getText(getTextSlotAField(this)));
                // A new buffer on each Save, so the record holds only the bytes of this save.
                outputBuffer = new ByteArrayOutputStream();
                outputStream = new DataOutputStream(getOutputBuffer());
                // Values are written through getters such as StringTable.getLabel, not read again
                // from the text fields, so the record follows the assignments just made.
                Logger.writeString(outputStream, StringTable.getLabel());
                Registry.writeLong(getOutputStream(), Nodes.getDeadlineMillis());
                Logger.writeString(getOutputStream(), Clock.getTagName());
                ThreadUtil.writeInt(getOutputStream(), Registry.getBatchLimit());
                ThreadUtil.writeInt(getOutputStream(), Nodes.getChannelId());
                ThreadUtil.writeInt(getOutputStream(), Clock.getRandom());
                ThreadUtil.writeInt(getOutputStream(), Clock.getIntSlotJ());
                ThreadUtil.writeInt(getOutputStream(), Registry.getIntSlotC());
                ThreadUtil.writeInt(getOutputStream(), Registry.getBufferSize());
                ThreadUtil.writeInt(getOutputStream(), StringTable.getIntSlotF());
                ThreadUtil.writeInt(getOutputStream(), Registry.getIntSetting());
                // offset is written as a short, two bytes, matching Platform.readShort on the load
                // path.
                Logger.writeShort(getOutputStream(), Registry.getOffset());
                Registry.writeLong(getOutputStream(), Platform.getLongSlotC());
                Logger.writeString(getOutputStream(), Platform.getSourceName());
                Logger.writeString(getOutputStream(), ThreadUtil.getTextSlotA());
                // Flushed before the bytes are taken below, so the array holds every field
                // written above.
                Clock.flush(getOutputStream());
                Platform.close(getOutputStream());
                ThreadUtil.flush(getOutputBuffer());
                // The load path in initStatics opens the store named by slice 0x3f, while this opens the
                // one named by slice 0x177. A saved record is read back at startup only when both
                // decode to the same name.
                recordStore = openRecordStore(StringTable.decode(getShortTable(), 0x177, 0x0d, 0xb5e), true);
                // The bytes are taken after the data stream has been flushed and closed; bs.length
                // is the size of the whole record.
                byte[] bs = Platform.toByteArray(getOutputBuffer());
                ThreadUtil.close(getOutputBuffer());
                // The settings live in record 1: add it on first save, overwrite it afterwards.
                if (getNumRecords(getRecordStore()) == 0) {
                    // In a newly created store addRecord returns ID 1, the ID that the load path
                    // reads and setRecord later overwrites.
                    addRecord(getRecordStore(), bs, 0, bs.length);
                } else {
                    setRecord(getRecordStore(), 1, bs, 0, bs.length);
                }
                closeStore(getRecordStore());
            } catch (Exception failed) {
                // recordStore may still refer to a store closed earlier, and closing it again
                // throws; that exception is swallowed so initStatics still runs.
                try { closeStore(getRecordStore()); } catch (Exception notOpen) { }
                // initStatics writes defaults before reading, so any setting the store lacks ends
                // up at its default, not at its earlier in-memory value.
                initStatics();
                // Returning here skips the switch to the main screen, so the form stays up after a
                // failed save.
                return;
            }
            // Only a finished save gets here. The message is shown after the switch to the main
            // screen.
            setCurrent(getDisplay(Logger.getMidlet()), Platform.getMainScreen());
            Platform.showMessage(Clock.decode(getShortTable(), 0x184, 0x16, 0x404));
        }
        // Exit leaves AppState unchanged, so unsaved edits are dropped, and the next open() builds
        // a fresh form from AppState.
        if (cmd == getExitCommand(this)) {
            setCurrent(getDisplay(Logger.getMidlet()), Platform.getMainScreen());
        }
        if (cmd == nameCommand) {
            TextEditor.editName();
        }
    }

    /**
     * Shows a new form, its fields filled from AppState, in place of the main screen.
     */
    public static void open() {
        // Each call builds a new instance, so edits in an earlier form that was left with Exit are
        // not carried over.
        setCurrent(getDisplay(Logger.getMidlet()), Nodes.getForm(new SettingsScreen()));
    }

    /**
     * The main screen's left soft key (the menu's leftCommand): choosing it opens the form.
     * Its label is the form's own title.
     */
    public static FontSpec softKey() {
        // The label is decoded with the same slice and key as the form title (0x4c, 9, 0xc80). The
        // handler ignores kind and payload, so any event it receives opens a new form.
        FontSpec key = new FontSpec(ThreadUtil.decode(getShortTable(), 0x4c, 0x09, 0xc80), new EventSink() {
            public void onEvent(int kind, Object payload) {
                open();
            }
        }, 0, null);
        key.textX = 2;
        // Aligned to the bottom with a 2-pixel margin: on a 320-pixel screen with a 16-pixel font,
        // y = 320 - 16 - 2 = 302.
        key.y = StringTable.getScreenHeight() - FontFace.plain().height() - 2;
        return key;
    }

    /**
     * Drops every static reference, including the string table. A SettingsScreen built afterwards
     * would decode its labels from null. Only initStatics refills the table, and it also reloads
     * the stored settings.
     */
    public static void clearStatics() {
        // AppState values and the text fields of existing instances are left as they are; only
        // this class's static references are cleared.
        outputBuffer = null;
        inputStream = null;
        byteIn = null;
        outputStream = null;
        recordStore = null;
        shortTable = null;
    }

    /**
     * Each field accessor returns its field only when a check() result from another class falls in
     * a set range (here, Platform.check() below zero) and returns null otherwise. A null passed to
     * getText throws in commandAction, and the Save catch turns that into a reload.
     */
    public static TextField getIntSettingField(Object obj) {
        if (Platform.check() < 0) {
            return ((SettingsScreen) obj).intSettingField;
        }
        return null;
    }

    public static TextField getTextSlotAField(Object obj) {
        if (StringDecoder.check() > 0) {
            return ((SettingsScreen) obj).textSlotAField;
        }
        return null;
    }

    public static TextField getLongSlotCField(Object obj) {
        if (Logger.check() >= 0) {
            return ((SettingsScreen) obj).longSlotCField;
        }
        return null;
    }

    /**
     * Form.append returns the index of the new item, and callers ignore it. A failed check also
     * returns 0, which is a valid index too.
     */
    public static int appendText(Object obj, Object obj2) {
        if (Platform.check() <= 0) {
            return ((Form) obj).append((String) obj2);
        }
        return 0;
    }

    public static TextField getSourceNameField(Object obj) {
        if (StringTable.check() <= 0) {
            return ((SettingsScreen) obj).sourceNameField;
        }
        return null;
    }

    /**
     * Returns the new record ID, or 0 when the check fails. Record IDs start at 1, so 0 can only
     * mean that no record was added.
     */
    public static int addRecord(Object recordStore, Object data, int offset, int numBytes) throws RecordStoreException {
        if (ThreadUtil.check() < 0) {
            return ((RecordStore) recordStore).addRecord((byte[]) data, offset, numBytes);
        }
        return 0;
    }

    /**
     * These static stream accessors return the shared fields without checking them, so they are
     * null until initStatics or Save creates them.
     */
    public static DataOutputStream getOutputStream() {
        if (StringDecoder.check() >= 0) {
            return outputStream;
        }
        return null;
    }

    public static ByteArrayInputStream getByteIn() {
        if (Registry.check() >= 0) {
            return byteIn;
        }
        return null;
    }

    /**
     * Display.getDisplay returns the same Display for the same MIDlet, so every call here reaches
     * the one display.
     */
    public static Display getDisplay(Object obj) {
        if (StringDecoder.check() > 0) {
            return Display.getDisplay((MIDlet) obj);
        }
        return null;
    }

    /**
     * Returns 0 when the check fails, which callers treat as an empty store: the load path keeps
     * the defaults, and Save takes the addRecord branch.
     */
    public static int getNumRecords(Object obj) throws RecordStoreException {
        if (StringTable.check() <= 0) {
            return ((RecordStore) obj).getNumRecords();
        }
        return 0;
    }

    public static TextField getDeadlineField(Object obj) {
        if (StringDecoder.check() > 0) {
            return ((SettingsScreen) obj).deadlineField;
        }
        return null;
    }

    /**
     * Form.append(Item) throws if the item already belongs to a Form, so each TextField is
     * appended once.
     */
    public static int addItem(Object obj, Object obj2) {
        if (ThreadUtil.check() < 0) {
            return ((Form) obj).append((Item) obj2);
        }
        return 0;
    }

    public static TextField getRandomField(Object obj) {
        if (Clock.check() <= 0) {
            return ((SettingsScreen) obj).randomField;
        }
        return null;
    }

    /**
     * Does nothing unless Registry.check() is positive.
     */
    public static void setListener(Object obj, Object obj2) {
        if (Registry.check() > 0) {
            ((Form) obj).setCommandListener((CommandListener) obj2);
        }
    }

    public static TextField getLabelField(Object obj) {
        if (StringTable.check() <= 0) {
            return ((SettingsScreen) obj).labelField;
        }
        return null;
    }

    /**
     * Does nothing unless Registry.check() is positive, so the screen switch in commandAction and
     * open depends on it.
     */
    public static void setCurrent(Object obj, Object obj2) {
        if (Registry.check() > 0) {
            ((Display) obj).setCurrent((Displayable) obj2);
        }
    }

    public static Command getExitCommand(Object obj) {
        if (Platform.check() < 0) {
            return ((SettingsScreen) obj).exitCommand;
        }
        return null;
    }

    public static TextField getTagNameField(Object obj) {
        if (Clock.check() <= 0) {
            return ((SettingsScreen) obj).tagNameField;
        }
        return null;
    }

    public static TextField getIntSlotFField(Object obj) {
        if (StringDecoder.check() > 0) {
            return ((SettingsScreen) obj).intSlotFField;
        }
        return null;
    }

    public static ByteArrayOutputStream getOutputBuffer() {
        if (StringDecoder.check() > 0) {
            return outputBuffer;
        }
        return null;
    }

    /**
     * Every decode call passes this result. When Clock.check() is not negative, the decoders
     * receive null instead of the table.
     */
    public static short[] getShortTable() {
        if (Clock.check() < 0) {
            return shortTable;
        }
        return null;
    }

    /**
     * Returns the shared reference, which may point to a store that is already closed.
     */
    public static RecordStore getRecordStore() {
        if (Clock.check() <= 0) {
            return recordStore;
        }
        return null;
    }

    public static TextField getBufferSizeField(Object obj) {
        if (StringDecoder.check() > 0) {
            return ((SettingsScreen) obj).bufferSizeField;
        }
        return null;
    }

    /**
     * Both callers pass true. With false, a missing store throws RecordStoreNotFoundException
     * instead of being created.
     */
    public static RecordStore openRecordStore(Object name, boolean createIfNecessary) throws RecordStoreException {
        if (Platform.check() < 0) {
            return RecordStore.openRecordStore((String) name, createIfNecessary);
        }
        return null;
    }

    public static void addCommand(Object obj, Object obj2) {
        if (StringTable.check() <= 0) {
            ((Form) obj).addCommand((Command) obj2);
        }
    }

    /**
     * A record store stays open until it has been closed as many times as it was opened, so each
     * open needs its own close.
     */
    public static void closeStore(Object obj) throws RecordStoreException {
        if (Platform.check() <= 0) {
            ((RecordStore) obj).closeRecordStore();
        }
    }

    /**
     * Returns a copy of the record's bytes, or null when the check fails. Building a
     * ByteArrayInputStream from null then throws, and the load catch absorbs it.
     */
    public static byte[] getRecord(Object recordStore, int recordId) throws RecordStoreException {
        if (StringDecoder.check() > 0) {
            return ((RecordStore) recordStore).getRecord(recordId);
        }
        return null;
    }

    public static TextField getIntSlotCField(Object obj) {
        if (Registry.check() >= 0) {
            return ((SettingsScreen) obj).intSlotCField;
        }
        return null;
    }

    public static DataInputStream getInputStream() {
        if (StringTable.check() < 0) {
            return inputStream;
        }
        return null;
    }

    /**
     * Replaces the whole content of the record, so a shorter new record keeps no bytes from the
     * old one.
     */
    public static void setRecord(Object recordStore, int recordId, Object newData, int offset, int numBytes) throws RecordStoreException {
        if (StringDecoder.check() >= 0) {
            ((RecordStore) recordStore).setRecord(recordId, (byte[]) newData, offset, numBytes);
        }
    }

    /**
     * When Logger.check() is not positive this returns null, which matches no command, so the Save
     * branch is skipped.
     */
    public static Command getSaveCommand(Object obj) {
        if (Logger.check() > 0) {
            return ((SettingsScreen) obj).saveCommand;
        }
        return null;
    }

    public static TextField getChannelIdField(Object obj) {
        if (StringTable.check() < 0) {
            return ((SettingsScreen) obj).channelIdField;
        }
        return null;
    }

    public static TextField getOffsetField(Object obj) {
        if (Logger.check() > 0) {
            return ((SettingsScreen) obj).offsetField;
        }
        return null;
    }

    public static TextField getIntSlotJField(Object obj) {
        if (StringDecoder.check() > 0) {
            return ((SettingsScreen) obj).intSlotJField;
        }
        return null;
    }

    public static TextField getBatchLimitField(Object obj) {
        if (Registry.check() > 0) {
            return ((SettingsScreen) obj).batchLimitField;
        }
        return null;
    }

    /**
     * getString returns the current contents, an empty string when nothing has been typed.
     */
    public static String getText(Object obj) {
        if (StringDecoder.check() >= 0) {
            return ((TextField) obj).getString();
        }
        return null;
    }
}
