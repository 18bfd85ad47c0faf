/*
 * Static wrappers that the rest of the game calls for time, the MIDlet display and screens,
 * settings and menu state, random values, streams and text. Many of them read or write static
 * fields of Bootstrap, AppState and GameCanvas directly, so a call here changes state that the
 * menu and game screens share. The static slot vector is one message queue: Logger and Nodes add
 * entries to it of mixed kinds (int arrays, Object arrays, pages). A single lazily made Platform
 * object holds the short values and range that ShortBuffers hands over.
 */
package game;

import app.main.GameCanvas;
import app.main.GameMidlet;
import app.main.Registry;
import app.main.Session;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Device, screen, time and text wrappers.
 */
public final class Platform {

    /**
     * Shared by randomBetween and valueInRange, so their values come from one sequence.
     */
    private static final Random random = new Random();
    /**
     * Returned live by getSlot, not copied, so every poster and reader works on the same Vector;
     * its entries are int[], Object[] or page objects, and a reader has to tell them apart.
     */
    private static final Vector slot = new Vector();
    /**
     * Made on the first instance() call; later calls return this same object.
     */
    private static Platform shared;
    /**
     * A blank 100 by 10 image, made on the first getPrimaryStyle call and then reused.
     */
    private static Image primaryStyle;

    /** Short values last handed over by ShortBuffers.readShorts. */
    public short[] shorts;
    /**
     * offset, start and extra are set together by setShortRange; setShorts changes only shorts and
     * leaves these at their earlier values.
     */
    public byte offset;
    public int start;
    public short extra;

    // --- Checks ---

    public static int check() {
        // A fixed result, as are the three checks below; no state is read.
        return -1;
    }

    public static int checkMode() {
        return -1;
    }

    public static int getMode() {
        return -1;
    }

    public static int getState() {
        return -1;
    }

    // --- Time, context ---

    public static long currentTime() {
        // getClock and startAnimation both return this same wall-clock value.
        return System.currentTimeMillis();
    }

    public static GameMidlet getContext() {
        return GameMidlet.instance;
    }

    public static void clearDisplay() {
        // Removes the current screen without naming a next one.
        Display.getDisplay(GameMidlet.instance).setCurrent((Displayable) null);
    }

    public static long getClock() {
        return currentTime();
    }

    public static void setClock(long time) {
        Clock.getInstance().startTime = time;
    }

    public static void pause(long millis) {
        // An interrupt ends the sleep early and is swallowed, so the caller cannot tell how long
        // it slept.
        try { Thread.sleep(millis); } catch (InterruptedException e) { }
    }

    // --- Screens ---

    public static GameCanvas getCanvas() {
        return GameCanvas.instance;
    }

    public static Displayable getMainScreen() {
        // The same object getCanvas returns, typed as a Displayable.
        return GameCanvas.instance;
    }

    public static void showMessage(Object text) {
        // The alert has no title or image; once it is dismissed, the display returns to the game
        // canvas.
        Display.getDisplay(GameMidlet.instance).setCurrent(new javax.microedition.lcdui.Alert(null, (String) text, null, javax.microedition.lcdui.AlertType.INFO), GameCanvas.instance);
    }

    public static void flush() {
        // Only requests a repaint; before the canvas exists it does nothing.
        if (GameCanvas.instance != null) GameCanvas.instance.repaint();
    }

    public static boolean isFlushing() {
        return Bootstrap.dirty;
    }

    public static Entity getSession() {
        return GameCanvas.sessionScreen;
    }

    /** Begins a game session on its screen. */
    public static void setSession(Object session) {
        // The session is begun before its screen becomes current; an object that is not an Entity
        // fails the cast after begin has already run.
        Session.begin();
        GameCanvas.setCurrent((Entity) session);
    }

    public static EventSink getCellHeight() {
        // The session screen cast to an EventSink; it throws ClassCastException if that screen is
        // not one.
        return (EventSink) GameCanvas.sessionScreen;
    }

    public static Bootstrap createBootstrap() {
        return new Bootstrap();
    }

    /** The time an animation starts from. */
    public static long startAnimation() {
        return currentTime();
    }

    /** Restarts the Codes instance's time, as GameMidlet.startApp first set it. */
    public static void stopAnimation(long time) {
        // Pair with startAnimation: the time it returned can be written back here.
        Codes.getInstance().startTime = time;
    }

    public static boolean getReadyFlag() {
        return Bootstrap.ready;
    }

    public static void setReady(boolean ready) {
        Bootstrap.ready = ready;
    }

    public static void setLabel(Object text) {
        Bootstrap.label = (String) text;
    }

    public static int getPhase() {
        return Bootstrap.depth;
    }

    public static int getDeviceType() {
        return Bootstrap.mode;
    }

    public static int getPlatformCode() {
        return GameMidlet.appCode;
    }

    public static String getName() {
        // Can be null on a device that does not define this property.
        return System.getProperty("microedition.platform");
    }

    // --- Entry table ---

    public static byte[] categories() {
        return Bootstrap.categories;
    }

    /** One enabled flag per entry of the table (Hud.refresh); the table holds none, so added ones start false. */
    public static boolean[] getTable() {
        // With no codes the table has size 0, so a null enabled array is replaced by an empty one.
        int n = Bootstrap.codes != null ? Bootstrap.codes.length : 0;
        // The array only grows. For example, 5 codes and enabled [true, false, true] give [true,
        // false, true, false, false]; a longer array is kept as it is.
        if (Bootstrap.enabled == null || Bootstrap.enabled.length < n) {
            boolean[] grown = new boolean[n];
            for (int i = 0; Bootstrap.enabled != null && i < Bootstrap.enabled.length; i++) {
                grown[i] = Bootstrap.enabled[i];
            }
            Bootstrap.enabled = grown;
        }
        // The live Bootstrap array, so writing a flag through it changes Bootstrap's state.
        return Bootstrap.enabled;
    }

    // --- Settings ---

    public static long getLongSlotC() {
        return AppState.longSlotC;
    }

    public static String getSourceName() {
        return AppState.sourceName;
    }

    /** The second item of event 8's list, which stores 0; its text is not part of this source, so it shows that value. */
    public static String footerSource = String.valueOf(0);

    public static String getFooterSource() {
        return footerSource;
    }

    public static String getFontName() {
        return AppState.tagName;
    }

    public static String getText() {
        return AppState.label;
    }

    public static String getStatusText() {
        // Only null falls back to AppState.label; an empty Bootstrap label is returned as is.
        return Bootstrap.label != null ? Bootstrap.label : AppState.label;
    }

    public static int getLimit() {
        return AppState.batchLimit;
    }

    // --- Drawing ---

    public static Image getLogo() {
        return Hud.logo;
    }

    public static Image getPrimaryStyle() {
        return primaryStyle != null ? primaryStyle : (primaryStyle = Image.createImage(100, 10));
    }

    public static FontFace getTileFont() {
        return FontFace.plain();
    }

    public static int getDefaultFontHeight() {
        // The device's default font, which may differ in height from the FontFace that drawText
        // uses.
        return Font.getDefaultFont().getHeight();
    }

    public static void drawText(Object text, int y, Object g) {
        // x is half the screen width, the same x and align value that ListScreen passes for its
        // lines.
        Logger.drawString(Nodes.getFont(), g, text, Registry.getWidth() / 2, y, 2);
    }

    public static int getY(Object tile) {
        return ((FontSpec) tile).y;
    }

    public static int measure(Object tile) {
        // Returns the tile's stored footerY and computes nothing.
        return ((FontSpec) tile).footerY;
    }

    public static int getFrameHeight(Object sheet) {
        return ((TileSheet) sheet).frameHeight;
    }

    public static int getOffsetY(Object frame) {
        return ((Sequencer) frame).offsetY;
    }

    // --- Values, keys, records ---

    public static int randomBetween(int low, int high) {
        // high is excluded: 3 and 7 give 3 to 6. When high is not above low, the result is low,
        // which also keeps nextInt from receiving 0 or a negative bound.
        return high > low ? low + random.nextInt(high - low) : low;
    }

    public static int valueInRange(int low, int high) {
        // high is included: 3 and 7 give one of 3, 4, 5, 6, 7; equal bounds give low through
        // nextInt(1); high below low gives low.
        return high >= low ? low + random.nextInt(high - low + 1) : low;
    }

    public static Object boxKey(int key) {
        return Integer.valueOf(key);
    }

    public static Object keyFor(int code) {
        return Integer.valueOf(code);
    }

    public static short getId(Object packet) {
        // The packet's flags field serves as its id.
        return ((Packet) packet).flags;
    }

    public static int getRecordIndex(Object record) {
        return ((LevelRecord) record).level;
    }

    public static int idOf(Object block) {
        return ((CacheValue) block).id;
    }

    /**
     * Vector.removeElement drops only the first element equal to item; a missing item leaves the
     * list unchanged.
     */
    public static void removeItem(Object list, Object item) {
        ((Vector) list).removeElement(item);
    }

    public static Vector getSlot() {
        return slot;
    }

    /**
     * The byte is boxed so that the Vector can hold it.
     */
    public static void queueEvent(Object queue, byte event) {
        ((Vector) queue).addElement(new Byte(event));
    }

    /**
     * Runs on the calling thread and returns only when run does.
     */
    public static void dispatch(Object pending) {
        ((Runnable) pending).run();
    }

    public static Platform instance() {
        return shared != null ? shared : (shared = new Platform());
    }

    public static void setShorts(Object target, short[] values) {
        ((Platform) target).shorts = values;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through
     * target.shorts.
     */
    public static void setShortRange(Object target, short[] values, byte offset, int start, short extra) {
        Platform p = (Platform) target;
        p.shorts = values;
        p.offset = offset;
        p.start = start;
        p.extra = extra;
    }

    // --- Streams ---

    public static byte parseByte(Object s) {
        // Throws NumberFormatException for text that is not a whole number from -128 to 127.
        return Byte.parseByte((String) s);
    }

    public static short readShort(Object in) throws IOException {
        // Reads two big-endian bytes; an EOFException is thrown when fewer remain.
        return ((DataInput) in).readShort();
    }

    public static void close(Object out) throws IOException {
        ((OutputStream) out).close();
    }

    public static byte[] toBytes(Object out) {
        // Each call returns a new copy of the bytes written so far; toByteArray below does the
        // same.
        return ((ByteArrayOutputStream) out).toByteArray();
    }

    public static byte[] toByteArray(Object out) {
        return ((ByteArrayOutputStream) out).toByteArray();
    }

    // --- Text ---

    public static String toText(Object o) {
        // Gives the text "null" for null, as the other text wrappers below also do.
        return String.valueOf(o);
    }

    public static String asText(Object o) {
        return String.valueOf(o);
    }

    public static String format(Object o) {
        return String.valueOf(o);
    }

    public static String getText(Object o) {
        return String.valueOf(o);
    }

    public static String buildLabel(Object o) {
        return String.valueOf(o);
    }

    public static String makeTile(Object o) {
        return String.valueOf(o);
    }

    public static String buildUrl(Object o) {
        return String.valueOf(o);
    }

    public static String wrap(Object o) {
        return String.valueOf(o);
    }

    public static boolean equals(Object a, Object b) {
        // Two nulls count as equal; otherwise a.equals(b) decides.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static char charAt(Object s, int i) {
        // Throws when i is outside the string.
        return ((String) s).charAt(i);
    }

    // --- StringDecoder.decodeString's parts ---

    public static String keyPart(int i) {
        return String.valueOf(i);
    }

    public static String appendAndGet(Object buffer, Object part) {
        // The buffer keeps growing, and each call returns everything appended to it so far.
        return ((StringBuffer) buffer).append(part).toString();
    }

    public static String bufferToString(Object buffer) {
        return buffer.toString();
    }
}
