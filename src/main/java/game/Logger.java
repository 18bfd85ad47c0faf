package game;

import app.main.GameMidlet;
import app.main.ThreadUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/** Text, stream, drawing and selection wrappers and checks. */
public final class Logger {

    /** Route links (Bucket) by the Integer id of the area they leave from; RouteWalker walks them. */
    public static final Hashtable table = new Hashtable();

    /** Texts whose encoded tables are not part of this source; they start empty and can be set. */
    public static String progressLabel = "";
    public static boolean debugMode;

    private static int counter;
    private static int messageId;
    private static Image[] images;

    private Logger() {
    }

    // --- checks ---

    public static int check() { return 1; }

    public static int getState() { return 1; }

    public static int isReady() { return 1; }

    public static int level() { return 1; }

    // --- texts ---

    public static String decode(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static String getLabel(short[] t, int o, int l, int k) { return StringDecoder.decodeChars(t, o, l, k); }

    public static StringBuffer append(Object sb, int i) { return ((StringBuffer) sb).append(i); }

    public static StringBuffer append(Object sb, String s) { return ((StringBuffer) sb).append(s); }

    public static String intToString(int i) { return String.valueOf(i); }

    public static String valueOf(Object o) { return String.valueOf(o); }

    public static String getDescriptorTag(Object d) { return ((Descriptor) d).tag; }

    public static String getProgressLabel() { return progressLabel; }

    public static void print(Object message) { System.out.println(message); }

    // --- the selection (Hud.refresh) ---

    /** The selected entry of the table. */
    public static int getSelectedIndex() { return Selection.index; }

    /** The category that the table's last value names; Hud.refresh counts the entries before it. */
    public static int length() { return Bootstrap.mode; }

    /** One image per entry of the table; their art is not part of this source, so each is a blank placeholder. */
    public static Image[] getEntryImages() {
        int n = Math.max(Bootstrap.keys != null ? Bootstrap.keys.length : 0, Selection.index + 1);
        if (images == null || images.length < n) {
            Image[] grown = new Image[n];
            for (int i = 0; i < n; i++) {
                grown[i] = images != null && i < images.length ? images[i] : Image.createImage(16, 16);
            }
            images = grown;
        }
        return images;
    }

    public static String getLabelSuffix() { return Bootstrap.descriptions[Selection.index]; }

    /** The image set of the selected entry is kept under its key. */
    public static String getSuffix() {
        return Bootstrap.keys != null && Selection.index >= 0 && Selection.index < Bootstrap.keys.length ? Bootstrap.keys[Selection.index] : "";
    }


    // --- the menu ---

    /** The page chosen in the page chooser (menu event 6). */
    public static int getPageIndex() { return Bootstrap.selectedIndex; }

    /** Sets the chooser's selection (-1: none). */
    public static void setChooserSelection(int selected) { Actor.selected = selected; }

    public static boolean isDebugMode() { return debugMode; }

    public static String getTextValue() { return AppState.label; }

    public static void clearPanel(Object slot) { ((Vector) slot).removeAllElements(); }

    /** Status of a form whose page already has its values: the page shown is queued for it. */
    public static void reportStatus(Object form) {
        Platform.getSlot().addElement(ThreadUtil.getPages()[getPageIndex()]);
    }

    /** Each message shown gets its own id. */
    public static int getMessageId() { return ++messageId; }

    /** Queues message code for the game screen under id. */
    public static void showMessage(int id, int code) { Platform.getSlot().addElement(new int[] {id, code}); }

    public static Object getMidlet() { return GameMidlet.instance; }

    // --- threads ---

    public static int counter() { return ++counter; }

    /** The task that works through the queue (TaskRunner.run returns at the queue's end). */
    public static Runnable newTaskRunner() { return new TaskRunner(); }

    public static Hashtable getTable() { return table; }

    // --- text box ---

    public static void setTextOf(Object owner, Object text) { ((TextEditor) owner).text = (String) text; }

    public static int getDelay() { return KeyRepeatEvent.initialDelay; }

    /** Drops the key presses made while the text box was shown. */
    public static void flush() {
        boolean[] keys = app.main.StringTable.getKeyStates();
        for (int i = 0; keys != null && i < keys.length; i++) {
            keys[i] = false;
        }
    }

    // --- drawing ---

    public static void drawBackground(Object g, int x, int y, int w, int h) { ((ScaledGraphics) g).fillRect(x, y, w, h); }

    public static void drawString(Object font, Object g, Object s, int x, int y, int align) {
        Bits.drawString(font, g, s, x, y, align, Bits.getTextColor());
    }

    public static void drawImage(Object g, Object image, int x, int y, int transform, int anchor) {
        if (image != null) {
            ((ScaledGraphics) g).drawRegion((Image) image, 0, 0, ScaledGraphics.unscaledWidth((Image) image),
                    ScaledGraphics.unscaledHeight((Image) image), transform, x, y, anchor);
        }
    }

    // --- streams ---

    public static String readString(Object in) throws IOException { return ((DataInputStream) in).readUTF(); }

    public static void writeString(Object out, Object s) throws IOException { ((DataOutputStream) out).writeUTF((String) s); }

    public static void writeShort(Object out, int v) throws IOException { ((DataOutputStream) out).writeShort(v); }
}
