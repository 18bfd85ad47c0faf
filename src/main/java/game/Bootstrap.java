/*
 * Runs a menu screen actor: it builds a vertical column of centred text slots, moves a wrapping
 * selection over them from taps or up/down keys, and routes each chosen slot's numeric code into
 * onEvent, which opens forms, lists, settings and the stats screen. It also fills parallel static
 * arrays with an entry table, either by parsing a delimited string in load (which then serializes
 * the entries and hands the bytes on) or by reading a binary resource in loadTables. Keys,
 * separators and fixed texts come from passing encodedTable, through getShorts(), to a decoder
 * with a start index, a length and a key. Most reads go through static getters that return a field
 * only while some external counter or mode holds, so the slots, default tile and selection are
 * visible only in those states. initSlots, reached through update, must run before any method
 * indexes the slots.
 */
package game;

import app.main.GameCanvas;
import app.main.GameMidlet;
import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The numbers passed as the third FontSpec argument in this class (2, 3, 4, 6, 7, 8, 9, 10, 13,
 * 15, 16, 17 and 10100) are the same values that onEvent branches on.
 */
public final class Bootstrap extends Actor implements EventSink {

    /**
     * Set by prepare and setUp when the stored id parses above zero; cleared by resetMenu and
     * clearStatics.
     */
    public static boolean hasPendingStart;
    /**
     * keys, descriptions, codes and categories are parallel arrays, allocated by load and
     * loadTables with one element per entry.
     */
    public static String[] keys;

    public static String[] descriptions;

    public static byte mode;
    public static boolean[] enabled;
    public static short[] codes;
    public static boolean paused;
    public static byte[] categories;
    public static String saveName;
    public static boolean dirty;
    public static String label;
    public static boolean closed;
    /**
     * One counter per category value 0 to 2, incremented once per loaded entry.
     */
    public static int[] categoryCounts;
    public static int count;

    public static boolean ready;

    public static int tick;
    public static int height;

    public static int depth;
    public static boolean active;
    public static int index;

    /**
     * Index into the slot array; updateSelection wraps it at both ends.
     */
    private static int selectedSlot;
    /**
     * Counts ticks while a start is pending; tick acts once at 50 and again from 100 on.
     */
    private static int startFrames;
    /**
     * Countdown set to 30 by tick and initLevel; Registry.releaseAll runs when it reaches zero.
     */
    private static int delay;
    /**
     * Replaced by onEvent code 2, prepare, setUp, startGame and resetMenu, and read only through
     * getDefaultTile().
     */
    private static FontSpec defaultTile;
    /**
     * Read only through getShorts() and handed to decoder calls along with a start index, a length
     * and a key.
     */
    private static short[] encodedTable;
    /**
     * Built by initSlots, with three to five entries depending on the mode and on extraSlots.
     */
    private FontSpec[] slots;
    private int extraSlots;
    public static int selectedIndex;
    public static boolean playerFrames;
    private static FontSpec tileLayer;
    /**
     * Per-instance tile with code 13, built once in the constructor and reachable through
     * getFallback().
     */
    private FontSpec fallback;
    private int value;

    static {
        Static.regClass(155);
        // Running initStatics at class load means encodedTable already exists when a constructor
        // first calls getShorts().
        initStatics();
    }

    /**
     * Public, so it can be called again to put these fields back to their starting values;
     * categoryCounts becomes three zeros.
     */
    public static void initStatics() {
        // The trailing row comments give the index of each row's first value. The ranges read by
        // the decoder calls in this class run back to back and together cover all 190 values, so
        // adding or removing a value here shifts every later offset. For example, the call with
        // start 57 and length 13 reads values 57 to 69, and the next call starts at 70.
        encodedTable = new short[]{2708, 5150, 2746, 2803, 2747, 2748, 2727, 2751, 2746, 2749,  // 0
                2742,                                                            // 10
                2051, 1079, 1067, 1045, 1040, 1047, 1042, 2477, 3010, 3038,     // 11
                3040, 3045, 3042, 3047, 562, 560, 560, 2716, 2714, 2700,        // 21
                2715, 2728, 2694, 2726, 2720, 2742, 2721, 2706, 2748, 1106,     // 31
                1108, 1090, 1109, 1126, 1096, 2889, 2895, 2905, 2894, 2941,     // 41
                2899, 2647, 2637, 718, 718, 718, 2114, 2113, 2127, 2122,        // 51
                2062, 2173, 2125, 2140, 2123, 2123, 2112, 2067, 2062, 492,      // 61
                447, 425, 416, 425, 431, 440, 497, 492, 1482, 1480,             // 71
                1480, 3318, 3312, 3302, 3313, 3266, 3308, 2474, 2476, 2490,     // 81
                2477, 2462, 2480, 3046, 3044, 3044, 2771, 2773, 2755, 2772,     // 91
                2791, 2761, 2477, 2481, 2478, 2481, 2475, 1881, 1882, 1858,     // 101
                1906, 1863, 1876, 1861, 1885, 1884, 1878, 2273, 2275, 2295,     // 111
                2210, 2282, 2283, 2284, 2282, 996, 999, 1023, 975, 1018,        // 121
                1001, 1016, 992, 993, 1003, 809, 810, 818, 770, 823,            // 131
                804, 821, 813, 812, 806, 2437, 2435, 2453, 2434, 2481,          // 141
                2463, 1230, 1234, 1229, 1234, 1224, 1317, 1377, 1405, 1378,     // 151
                1405, 1383, 1403, 2840, 3190, 2667, 2652, 2634, 2671, 2652,     // 161
                2635, 2634, 2640, 2646, 2647, 2117, 2143, 2990, 2969, 2959,     // 171
                2986, 2969, 2958, 2959, 2965, 2963, 2962, 2901, 2895};
        categoryCounts = new int[3];
        active = false;
        // initStatics sets index to -1, while clearStatics sets it to 0 and also nulls
        // encodedTable, so the two resets cannot be swapped for each other.
        index = -1;
    }

    public Bootstrap() {
        // update builds the slots only while Bytes.getDepth() is positive. initialize, which
        // updateAll below can reach, indexes those slots when the registry is ready, so the slots
        // must already exist by then.
        update(this);
        // The selection is reset and updateAll runs only while the menu is not active.
        if (!Clock.isRunning()) {
            selectedSlot = 0;
            updateAll(this);
        }

        // The pointer goes to -1,-1, and key repeat starts after 100 and then repeats every 200 in
        // KeyRepeatEvent's own units.
        Nodes.setPointer(-1, -1);
        KeyRepeatEvent.initialDelay = 100;
        KeyRepeatEvent.repeatInterval = 200;

        // The fallback is built only when no tile exists yet. The lines below dereference
        // getFallback(this) again, so they depend on it returning a non-null tile once fallback is
        // set.
        if (getFallback(this) == null) {
            // The fallback label is decoded from the first 11 table values, and its code 13 is
            // handled in onEvent.
            fallback = new FontSpec(Decoder.getChars(getShorts(), 0, 11, 2771), this, 13, null);
            // The fallback sits 75 above the registry height; for example, a height of 320 gives
            // originY 245.
            getFallback(this).originY = Registry.getHeight() - 75;
            // The base speed less 20 is used only in platform state 1 while the clock is not
            // running; every other case gets a fixed 8.
            if (Platform.getState() == 1 && !Clock.isRunning())
            {
                getFallback(this).speedY = StringTable.getBaseSpeed() - 20;
            } else {
                getFallback(this).speedY = 8;
            }
        }

        Platform.getState();
    }

    public static void logThreadName() {
        Bytes.log(ThreadUtil.getCurrentName());
    }

    // Parses the entry table, then serializes it and hands the bytes on.
    public static void load(String data) {
        categoryCounts = new int[3];
        // The last two fields are not entries: the second to last configures the Registry and the
        // last becomes mode. Five fields therefore give three entries, and input with fewer than
        // two fields makes vals[vals.length - 2] throw.
        String[] vals = Clock.split(ThreadUtil.clean(data), StringDecoder.decodeChars(getShorts(), 11, 1, 2095), 0);
        Registry.configure(Platform.parseByte(vals[vals.length - 2]));
        keys = new String[vals.length - 2];
        descriptions = new String[vals.length - 2];
        codes = new short[vals.length - 2];
        categories = new byte[vals.length - 2];
        enabled = new boolean[2];
        for (int i = 0; i < vals.length - 2; i++) {
            // Each entry must split into at least four fields (key, description, short code and
            // category), or the indexing throws.
            String[] fields = Clock.split(ThreadUtil.clean(vals[i]), StringDecoder.decodeChars(getShorts(), 18, 1, 2455), 0);
            ThreadUtil.keys()[i] = fields[0];
            Registry.getDescriptions()[i] = fields[1];
            Bytes.codes()[i] = Bits.parseShort(fields[2]);
            Platform.categories()[i] = Platform.parseByte(ThreadUtil.clean(fields[3]));
            // The fourth field indexes categoryCounts, which has three slots, so it must be 0 to 2 or
            // the load throws.
            Clock.categoryCounts()[Platform.categories()[i]]++;
        }
        mode = Platform.parseByte(vals[vals.length - 1]);
        // The written layout is a header byte, the entry count, and then for each entry two
        // strings, a short and a category byte, followed by a footer byte. loadTables keeps its
        // count in a byte, so more than 127 entries cannot come back through that reader.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            Bytes.writeByte(dos, Bytes.getHeader());
            Bytes.writeByte(dos, ThreadUtil.keys().length);
            for (int i = 0; i < ThreadUtil.keys().length; i++) {
                Bytes.writeString(dos, ThreadUtil.keys()[i]);
                Bytes.writeString(dos, Registry.getDescriptions()[i]);
                Bytes.writeShort(dos, Bytes.codes()[i]);
                Bytes.writeByte(dos, Platform.categories()[i]);
            }
            Bytes.writeByte(dos, StringTable.getFooter());
            // The bytes are written under a name decoded from table values 12 to 17; the stream is
            // closed only after that write.
            Clock.write(ThreadUtil.decodeString(getShorts(), 12, 6, 1145), Platform.toBytes(baos));
            Platform.close(dos);
            Clock.finish();
        } catch (Exception ex) {
            // The catch only reports, so a failed write still reaches Registry.markLoaded below.
            Clock.report(ex);
        }
        Registry.markLoaded();
    }


   public static void loadTables() {
      byte[] data = StringTable.loadBytes(ThreadUtil.decodeName(getShorts(), 19, 6, 2956));
      // When the resource is missing, nothing is reset and the existing arrays stay as they are.
      if(data == null) {
         Bytes.onLoadFailed(ThreadUtil.getResourceName());
      } else {
         DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));

         try {
            // categoryCounts is reallocated before any read, so a second load does not add to the
            // earlier tallies.
            categoryCounts = new int[3];
            Registry.init(Bytes.readByte(stream));
            // A negative count byte makes the array allocations throw NegativeArraySizeException,
            // which the IOException catch below does not handle.
            byte count = Bytes.readByte(stream);
            keys = new String[count];
            descriptions = new String[count];
            codes = new short[count];
            categories = new byte[count];

            for(int i = 0; i < count; ++i) {
               ThreadUtil.names()[i] = Bytes.readString(stream);
               Registry.labels()[i] = Bytes.readString(stream);
               Bytes.values()[i] = Platform.readShort(stream);
               Platform.categories()[i] = Bytes.readByte(stream);
               // tally entries per category. The category byte is an index, so it must be
               // non-negative and within the counts array.
               Clock.categoryCounts()[Platform.categories()[i]]++;
            }

            // After the entries come a mode byte and then whatever Registry.readExtra consumes;
            // Clock.onTablesLoaded runs only when every read has succeeded.
            mode = Bytes.readByte(stream);
            Registry.readExtra(stream);
            Clock.onTablesLoaded();
         } catch (IOException e) {
            Clock.handleError(e);
         }

      }
   }

    /**
     * Builds the title slot and the option slots, stacks them downward and centres each one.
     * extraSlots is 1, so that the name slot comes first, only under the alternate-layout condition
     * below, and 0 otherwise.
     */
    private void initSlots() {
        extraSlots = 0;
        // The stored setting decides both the layout test below and the title text in case 0.
        String setting = StringTable.getSetting(ThreadUtil.decode(getShorts(), 25, 3, 595));
        // switch to the alternate layout when a non-empty setting is stored or the resource exists
        if (setting == null
                ? StringTable.find(SB.asString(TextUtil.append(new StringBuffer(ThreadUtil.decode(getShorts(),
                28, 6, 2793)),
                TextUtil.suffix())))
                != null
                : !SB.same(setting,
                ThreadUtil.emptyText())
                || StringTable.find(SB.asString(TextUtil.append(new StringBuffer(Registry.decode(getShorts(),
                34, 6, 2771)),
                TextUtil.suffix())))
                != null) {
            extraSlots = 1;
        }
        // For example, with mode 0 and extraSlots 1 there are five slots (title, code 10100,
        // option, code 17, close). With mode above 1 and extraSlots 0 there are only three, so no
        // close slot is built.
        int count;
        // When the mode is above 1, count is getExtraSlots(this) + 3. Otherwise it is
        // getExtraSlots(this) + 4.
        if (TextUtil.mode()
                > 1) {
            count = getExtraSlots(this) + 3;
        } else {
            count = getExtraSlots(this) + 4;
        }
        slots = new FontSpec[count];
        // The start height depends on the tile count. ThreadUtil.getBaseY() is the screen's
        // centre line, so a 320-pixel screen with 4 tiles puts the first slot at 160 - 60 + 28 =
        // 128 and the last at 218.
        int y = ThreadUtil.getBaseY()
                - getTiles(this).length * 15 + 28;
        // getTiles(this) returns the array only while ThreadUtil.getCount() is negative; the whole
        // loop relies on that.
        for (int j = 0; j < getTiles(this).length; j++) {
            switch (j) {
                case 0:
                    // Slot 0 is created with empty text and then gets its title according to the
                    // setting.
                    getTiles(this)[0] = new FontSpec(ThreadUtil.emptyText(),
                            this, 3, null);
                    // With no stored setting, the default title is used, replaced by the alternate
                    // title when the probed resource exists.
                    if (setting == null) {
                        getTiles(this)[0].text = Gui.defaultTitle();
                        if (StringTable.find(SB.asString(TextUtil.append(new StringBuffer(Registry.decode(getShorts(),
                                40, 6, 1063)),
                                TextUtil.suffix())))
                                != null) {
                            getTiles(this)[0].text = Registry.alternateTitle();
                        }
                        break;
                    }
                    // A setting equal to emptyText behaves like a missing one, but it probes a
                    // resource under a different decoded name.
                    if (SB.same(setting,
                            ThreadUtil.emptyText())) {
                        getTiles(this)[0].text = Gui.defaultTitle();
                        if (StringTable.find(SB.asString(TextUtil.append(new StringBuffer(TextUtil.decode(getShorts(),
                                46, 6, 2876)),
                                TextUtil.suffix())))
                                != null) {
                            getTiles(this)[0].text = Registry.alternateTitle();
                        }
                        break;
                    }
                    // Any other setting becomes the title, preceded by a prefix and two decoded
                    // values.
                    getTiles(this)[0].text = SB.asString(Gui.append(Gui.append(new StringBuffer(SB.valueOf(Labels.prefix())),
                            ThreadUtil.decode(getShorts(),
                            52, 2, 2669)), setting));
                    // long titles are cut to 23 characters and get a suffix
                    if (ThreadUtil.lengthOf(Gui.textOf(getTiles(this)[0]))
                            > 23) {
                        // A 30-character title becomes its first 23 characters followed by a
                        // suffix decoded from three values; a title of exactly 23 characters is
                        // left whole.
                        getTiles(this)[0].text = Gui.substring(Gui.textOf(getTiles(this)[0]),
                                0, 23);
                        FontSpec slot = getTiles(this)[0];
                        slot.text = SB.asString(Gui.append(new StringBuffer(SB.valueOf(Gui.textOf(slot))),
                                StringTable.decode(getShorts(),
                                54, 3, 736)));
                    }
                    break;
                case 1:
                    // When getExtraSlots(this) is 1, slot 1 holds a second default-title slot and
                    // every later slot moves down by one. The close label then lands at index 4 instead
                    // of 3.
                    if (getExtraSlots(this) == 1) {
                        getTiles(this)[1] = new FontSpec(ThreadUtil.emptyText(),
                                this, 10100, null);
                        getTiles(this)[1].text = Gui.defaultTitle();
                        break;
                    }
                    getTiles(this)[1] = new FontSpec(Labels.optionLabel(),
                            this, 7, null);
                    break;
                case 2:
                    if (getExtraSlots(this) == 1) {
                        getTiles(this)[2] = new FontSpec(Labels.optionLabel(),
                                this, 7, null);
                        break;
                    }
                    getTiles(this)[2] = new FontSpec(ThreadUtil.emptyText(),
                            this, 17, null);
                    break;
                case 3:
                    if (getExtraSlots(this) == 1) {
                        getTiles(this)[3] = new FontSpec(ThreadUtil.emptyText(),
                                this, 17, null);
                        break;
                    }
                    getTiles(this)[3] = new FontSpec(TextUtil.closeLabel(),
                            this, 8, null);
                    break;
                case 4:
                    getTiles(this)[4] = new FontSpec(TextUtil.closeLabel(),
                            this, 8, null);
                    break;
                default:
                    break;
            }
            // Each slot is laid out after its y is set and before textX is computed, since the
            // centring reads the slot's width.
            getTiles(this)[j].y = y;
            Gui.layout(getTiles(this)[j]);
            // centre the slot horizontally
            getTiles(this)[j].textX = (Registry.screenWidth()
                    - SB.widthOf(getTiles(this)[j]))
                    / 2;
            // The 30-pixel step is twice the 15 per tile subtracted at the start, which is what
            // puts the column around getBaseY().
            y += 30;
        }
    }

  // Emits a decoded message, then sets the fire command: one with the selected slot's code when
  // ready, else the default tile.
  private void initialize() {
    // The printed line combines a decoded tag, the ready flag and decoded text, and it is printed
    // with the selected slot.
    StringBuffer message = new StringBuffer(Clock.tag(getShorts(), 57, 13, 2094));
    Bytes.printLine(Clock.format(Bytes.join(message, Registry.isReady()), StringDecoder.decodeChars(getShorts(), 70, 9, 460)), getSelectedSlot());
    if (Registry.isReady()) {
      // The slot is chosen by getSelectedSlot(), so selectedSlot must lie within the slots array.
      fireCommand = new FontSpec(ThreadUtil.getMain(), this, Registry.lookup(getTiles(this)[getSelectedSlot()]), null);
      return;
    }
    // updateAll calls this only while Platform.getMode() is negative, which is also when
    // getDefaultTile() returns the field rather than null.
    this.fireCommand = getDefaultTile();
  }

  /**
   * Draws only while Registry.count() is non-negative; g must be a ScaledGraphics and image an
   * Image, or the casts throw ClassCastException.
   */
  public static void drawTile(Object g, Object image, int sx, int sy, int sw, int sh, int transform, int x, int y, int anchor) {
    if (Registry.count() >= 0) {
      ((ScaledGraphics) g).drawRegion((Image) image, sx, sy, sw, sh, transform, x, y, anchor);
    }
  }

  /**
   * Each call builds a fresh slot array, dropping earlier labels and highlights. The constructor,
   * prepare, setUp, initLevel, resetMenu and tick (for a new listener) all call it before they
   * touch the slots.
   */
  public static void update(Object actor) {
    if (Bytes.getDepth() > 0) {
      ((Bootstrap) actor).initSlots();
    }
  }

  /**
   * Callers that dereference the result (onEvent code 2, startGame and resetMenu) need
   * Platform.getMode() below zero, or they get null.
   */
  public static FontSpec getDefaultTile() {
    return Platform.getMode() < 0 ? defaultTile : null;
  }

  /**
   * Draws only while Bytes.getDepth() is positive, whereas drawBar also draws at depth zero.
   */
  public static void drawFrame(Object g, Object image, int x, int y, int anchor) {
    if (Bytes.getDepth() > 0) {
      ((ScaledGraphics) g).drawImage((Image) image, x, y, anchor);
    }
  }

  /**
   * Accepts a zero count, while getTiles and getSelectedSlot require a strictly negative one.
   */
  public static short[] getShorts() {
    return ThreadUtil.getCount() <= 0 ? encodedTable : null;
  }

  public static void drawBar(Object start, Object middle, Object end, float x, float y, float length, Object g) {
    if (Bytes.getDepth() >= 0) {
      KeyRepeatEvent.drawBar((Image) start, (Image) middle, (Image) end, x, y, length, (ScaledGraphics) g);
    }
  }

  /**
   * Returns 0 once Platform.getMode() is positive, so the frame count restarts from 1 in tick.
   */
  public static int getStartFrames() {
    return Platform.getMode() <= 0 ? startFrames : 0;
  }

  /**
   * Returns 0 while Clock.getTicks() is positive, which skips the countdown in tick.
   */
  public static int getDelay() {
    return Clock.getTicks() <= 0 ? delay : 0;
  }

  /**
   * Reports the field only while Platform.getMode() is at most 0, so initSlots and the label code
   * in prepare and setUp agree only when the mode does not change between them.
   */
  public static int getExtraSlots(Object actor) {
    return Platform.getMode() <= 0 ? ((Bootstrap) actor).extraSlots : 0;
  }

  /**
   * Returns null while Registry.count() is negative; the constructor then tries to rebuild the
   * fallback.
   */
  public static FontSpec getFallback(Object actor) {
    return Registry.count() >= 0 ? ((Bootstrap) actor).fallback : null;
  }

  /**
   * Returns null unless ThreadUtil.getCount() is negative, and every slot loop in this class
   * dereferences the result without checking it.
   */
  public static FontSpec[] getTiles(Object actor) {
    return ThreadUtil.getCount() < 0 ? ((Bootstrap) actor).slots : null;
  }

  public static void updateAll(Object actor) {
    if (Platform.getMode() < 0) {
      ((Bootstrap) actor).initialize();
    }
  }

  /**
   * Returns 0 unless ThreadUtil.getCount() is negative, so the selection moves in updateSelection
   * only in that state.
   */
  public static int getSelectedSlot() {
    return ThreadUtil.getCount() < 0 ? selectedSlot : 0;
  }

  @Override
  public final void onEvent(int eventCode, Object payload) {
    if (eventCode == 1000) {
      ThreadUtil.flushPending();
    }
    // The default tile and the back command are both built with code 4, so choosing either one
    // refreshes the layout.
    if (eventCode == 1 || eventCode == 4) {
      Clock.refreshLayout(this);
    }
    // The default tile is centred by subtracting half the clock width from half the screen width.
    // For example, with a 240 screen and an 80 clock it starts at x 80, and its header sits 65
    // below the base line.
    if (eventCode == 2) {
      dirty = false;
      defaultTile = new FontSpec(Platform.getFontName(), this, 4, null);
      defaultTile.labelX = (Registry.getScreenWidth() / 2) -
          (Clock.getWidth() / 2);
      // getDefaultTile() returns the tile just built only while Platform.getMode() is negative.
      getDefaultTile().headerY = ThreadUtil.getBaseY() + 65;
      leftCommand = null;
      // When the clock is not ready, the centered position is reapplied and the header is moved to
      // the base height minus the default font height minus one.
      if (!Clock.isReady()) {
        getDefaultTile().labelX = (Registry.getScreenWidth() / 2) -
            (Clock.getWidth() / 2);
        getDefaultTile().headerY = StringTable.getBaseHeight() -
                                      Platform.getDefaultFontHeight() - 1;

      }
      // The back command also carries code 4; in non-debug mode with the clock not ready, it is
      // rebuilt and the default tile is disabled.
      backCommand = new FontSpec(ThreadUtil.getDefaultText(), this, 4, null);
      if (!Logger.isDebugMode()) {
        Platform.queueEvent(Platform.getSlot(), (byte) 1);
        if (!Clock.isReady()) {
          getDefaultTile().disabled = true;
          backCommand = new FontSpec(ThreadUtil.getDefaultText(), this, 4, null);
        }
        // playerFrames becomes true only on the non-debug path and is never cleared in this class.
        playerFrames = true;
      }
    }
    if (eventCode == 3) {
      // When Registry.getActiveForm() is null, a new CommandMenu is stored in
      // GameCanvas.gameScreen, and then the active form is shown.
      if (Registry.getActiveForm() == null) {
        GameCanvas.gameScreen = new CommandMenu();
      }
      ThreadUtil.showScreen(Registry.getActiveForm());
      String saveOrNull;
      // A score counts as present only when its decoded key has a value that differs from the
      // default text.
      boolean hasScore = (StringTable.getValue(Screens.getText(
          getShorts(), 79, 3, 1451)) != null) &&
          !Platform.equals(StringTable.getValue(Clock.getText(
          getShorts(), 94, 3, 2951)),
                           ThreadUtil.getDefaultText());
      // The state key is a decoded prefix followed by the current page index, so each page has its
      // own stored state.
      boolean hasState = (StringTable.getValue(Platform.getText(Logger.append(
          new StringBuffer(Clock.getText(getShorts(), 82, 6, 3203)),
          Logger.getPageIndex()))) != null) &&
          !Platform.equals(StringTable.getValue(Platform.getText(Logger.append(
          new StringBuffer(StringDecoder.getText(getShorts(), 97, 6,
          2726)), Logger.getPageIndex()))),
                           ThreadUtil.getDefaultText());

      // With neither score nor state, a per-page value is looked up. A missing or default value
      // only enqueues the default message, while a real value confirms the form, clears the panel
      // and adds it as a task.
      if (!hasScore && !hasState) {
        ThreadUtil.flushPending();
        saveOrNull = StringTable.getValue(Platform.getText(Logger.append(
            new StringBuffer(Logger.getLabel(getShorts(), 88, 6, 2527)),
            Logger.getPageIndex())));
        if ( (saveOrNull == null) ||
            Platform.equals(saveOrNull, ThreadUtil.getDefaultText())) {
          ThreadUtil.enqueueMessage(Platform.getSlot(),
                                    ThreadUtil.getDefaultText());
        }
        else {
          Registry.getActiveForm().confirmed = true;
          ThreadUtil.flushPending();
          Logger.clearPanel(Platform.getSlot());
          ThreadUtil.addTask(Platform.getSlot(), saveOrNull,
                             ThreadUtil.getDefaultText(),
                             Logger.getLabel(getShorts(), 103, 5, 2463),
                             (byte) 1);
        }
        Screens.clearInputs();
      }
      else {
        Logger.reportStatus(Registry.getActiveForm());
      }
      // The menu's selected option becomes the name of the current page.
      CommandMenu.selectedOption = ThreadUtil.getPages()[Logger.getPageIndex()];
    }
    // Code 10100 takes the same route as code 3 when nothing is stored, skipping every lookup.
    if (eventCode == 10100) {
      if (Registry.getActiveForm() == null) {
        GameCanvas.gameScreen = new CommandMenu();
      }
      ThreadUtil.showScreen(Registry.getActiveForm());
      ThreadUtil.flushPending();
      ThreadUtil.enqueueMessage(Platform.getSlot(),
                                ThreadUtil.getDefaultText());
      Screens.clearInputs();
      CommandMenu.selectedOption = ThreadUtil.getPages()[Logger.getPageIndex()];
    }
    if (eventCode == 5) {
      Logger.setChooserSelection(ThreadUtil.getIndex());
      // With a single page no chooser list is built. The selection above is already set.
      if (ThreadUtil.getPages().length == 1) {
        return;
      }
      // Each page becomes a list item with code 6, which reads the chosen index back.
      BoundedList elements = new BoundedList(ThreadUtil.getDefaultText());
      for (int i = 0; i < ThreadUtil.getPages().length; i++) {
        ThreadUtil.enqueue(elements,
                           new FontSpec(ThreadUtil.getPages()[i],
                                        this, 6, null));
      }
      Clock.addItem(ThreadUtil.getSource(), elements);
      if (!Clock.isReady()) {
        // While the clock is not ready, the list opens on the current page.
        ThreadUtil.getSource().count = Logger.getPageIndex();
      }
    }
    if (eventCode == 6) {
      selectedIndex = StringTable.selectedIndexOf(ThreadUtil.getSource());
      Registry.attachTo(this);
    }
    if (eventCode == 7) {
      if (Registry.getActiveForm() == null) {
        GameCanvas.gameScreen = new CommandMenu();
      }
      ThreadUtil.showScreen(Registry.getActiveForm());
    }
    if (eventCode == 8) {
      // The list opens on item 0 (code 9, which stores 1) when the stored setting is 1, and
      // otherwise on item 1 (code 10, which stores 0).
      boolean wasEnabled = Clock.getSetting(Registry.decode(getShorts(),
          108, 10, 1845)) == 1;
      BoundedList group = new BoundedList(Clock.getText(getShorts(),
          118, 8, 2178));
      ThreadUtil.enqueue(group,
                         new FontSpec(ThreadUtil.getHeaderSource(),
                                      this, 9, null));
      ThreadUtil.enqueue(group,
                         new FontSpec(Platform.getFooterSource(),
                                      this, 10, null));
      Clock.addItem(ThreadUtil.getSource(), group);
      if (wasEnabled) {
        ThreadUtil.getSource().count = 0;
      }
      else {
        ThreadUtil.getSource().count = 1;
      }
    }
    if (eventCode == 9) {
      ThreadUtil.storeSetting(Clock.getText(getShorts(), 126, 10, 904), 1);
      Logger.showMessage(Logger.getMessageId(), 8885);
    }
    if (eventCode == 10) {
      ThreadUtil.storeSetting(StringDecoder.getText(getShorts(), 136, 10,
          837), 0);
      Logger.showMessage(Logger.getMessageId(), 8885);
    }
    if (eventCode == 11) {
      String argsOrNull;

      if (Registry.getActiveForm() == null) {
        GameCanvas.gameScreen = new CommandMenu();
      }

      ThreadUtil.showScreen(Registry.getActiveForm());

      // Works like the stored-value path of code 3 but under a different decoded key, and it
      // always finishes by resetting the ready flag.
      argsOrNull = StringTable.getValue(Platform.getText(Logger.append(
          new StringBuffer(StringDecoder.getText(getShorts(), 146, 6,
          2544)), Logger.getPageIndex())));
      if ( (argsOrNull == null) ||
          Platform.equals(argsOrNull, ThreadUtil.getDefaultText())) {
        ThreadUtil.enqueueMessage(Platform.getSlot(),
                                  ThreadUtil.getDefaultText());
      }
      else {
        Registry.getActiveForm().confirmed = true;
        ThreadUtil.flushPending();
        Logger.clearPanel(Platform.getSlot());
        ThreadUtil.addTask(Platform.getSlot(), argsOrNull,
                           ThreadUtil.getDefaultText(),
                           StringDecoder.getText(getShorts(), 152, 5,
            1276), (byte) 1);
      }
      Platform.setReady(Platform.getReadyFlag());

    }
    if (eventCode == 12) {
      Platform.setLabel(Logger.getTextValue());
    }
    // Acts only outside debug mode or while the registry is running, and then resets the count
    // only in mode 1.
    if ( (eventCode == 13) &&
        (!Logger.isDebugMode() || Registry.isRunning())) {
      switch (Platform.getMode()) {
        case 1:
          StringTable.resetCount();
          break;
        default:
          break;
      }
    }
    if (eventCode == 14) {
      // The two soft keys carry codes 15 and 16, which are handled further down.
      FontSpec left = new FontSpec(Clock.getCellWidth(),
                                  Platform.getCellHeight(), 15, null);
      FontSpec right = new FontSpec(Clock.getCellSize(),
                                  Platform.getCellHeight(), 16, null);
      Clock.setSoftKeys(Screens.getListHandle(), left, right);
    }
    if (eventCode == 15) {
      ThreadUtil.updateLayout();
      Logger.showMessage(Logger.getMessageId(), 8885);
    }
    if (eventCode == 16) {
      ThreadUtil.resetZoom();
      // The list screen is dropped after the zoom is reset.
      GameCanvas.listScreen = null;
    }
    if (eventCode == 17) {
      if (Screens.getStatsHandle() == null) {
        GameCanvas.stats = new StatsBlock();
      }
      ThreadUtil.showScreen(Screens.getStatsHandle());
    }
  }

    // --- Painting ---

    @Override
    public final void paint(ScaledGraphics g) {
	// When the registry is inactive, the whole area is filled with color 0; otherwise the
	// background is drawn.
	if (!Registry.isActive()) {
	    ThreadUtil.setColor(g, 0);
	    Bytes.fillRect(g, 0, 0,
			   Registry.getWidth(),
			   StringTable.getHeight());
	} else {
	    ThreadUtil.drawBackground(g);
	}
	// The title line is a decoded prefix, Bytes.getTitle() and a one-value decoded suffix, drawn
	// at x of width minus 2 and y 17.
	Bits.drawString(Bytes.getFont(), g,
			Platform.toText(Flags.append(Bytes.append(new StringBuffer(StringDecoder.decode(getShorts(), 157, 7, 1363)), Bytes.getTitle()), StringTable.decode(getShorts(), 164, 1, 2865))),
			Registry.getWidth() - 2, 17, 1, Bits.getTextColor());
	// The status text goes near the bottom only in mode 1 when nothing is busy and the first case
	// does not apply; for example, a height of 320 puts it at y 305. Every other case puts it at y
	// 2.
	if (Bytes.isReady() && !Registry.isActive()) {
	    Bits.drawString(Bytes.getFont(), g,
			    Platform.getStatusText(),
			    Registry.getWidth() - 2, 2, 1,
			    Bits.getTextColor());
	} else if (Platform.getMode() == 1 && !Flags.isBusy()) {
	    Bits.drawString(Bytes.getFont(), g,
			    Platform.getStatusText(),
			    Registry.getWidth() - 2, StringTable.getHeight() - 15, 1, Bits.getTextColor());
	} else {
	    Bits.drawString(Bytes.getFont(), g,
			    Platform.getStatusText(),
			    Registry.getWidth() - 2, 2, 1,
			    Bits.getTextColor());
	}
	if (StringTable.getCurrentScreen() == null) {
	    if (Registry.isActive()) {
		// The logo sits above the tile column, with its y kept at 25 or more. For example, base
		// 160 with 4 tiles gives 85, while base 100 with 5 tiles gives 10, which becomes 25.
		int logoY = ThreadUtil.getBaseY() - getTiles(this).length * 15 - 15;
		if (logoY < 25) {
		    logoY = 25;
		}
		if (Platform.getLogo() != null) {
		    drawFrame(g, Platform.getLogo(), Bits.getCenterX(), logoY, 3);
		}
		int i = 0;
		// All tiles are rendered and the screen is shaded, and then the marker is drawn beside
		// tile getExtraSlots(this) + 2 before returning.
		while (true) {
		    if (i >= getTiles(this).length) {
			Bits.shadeRect(g, 0, 0, Registry.getWidth(), StringTable.getHeight());
			if (Bytes.getFrame() == -1) {
			    // the marker blinks: shown in the second half of every 20 ticks
			    if (Bytes.getTick()
				    % 20 > 10) {
				// The marker sits 10 pixels left of the centered label of tile
				// getExtraSlots(this) + 2, and that index must lie within getTiles(this).
				drawTile(g, Bits.getTileSheet(), 0, 14, 7, 7, 0, (Registry.getWidth() - ThreadUtil.stringWidth(Platform.getTileFont(), Flags.getLabel(getTiles(this)[getExtraSlots(this) + 2])) >> 1) - 10,
					 Platform.getY(getTiles(this)[getExtraSlots(this) + 2]) + 10, 0);
			    }
			    return;
			}
			// With a known frame, the marker sprite is taken from row frame * 7 of the sheet. For
			// example, on a 240-wide screen with a 100-wide label it lands at x (140 >> 1) - 10 =
			// 60.
			drawTile(g, Bits.getTileSheet(), 0, Bytes.getFrame() * 7, 7, 7, 0, (Registry.getWidth() - ThreadUtil.stringWidth(Platform.getTileFont(), Flags.getLabel(getTiles(this)[getExtraSlots(this) + 2])) >> 1) - 10, Platform.getY(getTiles(this)[getExtraSlots(this) + 2]) + 9, 0);
			return;
		    } else {
			Bits.render(getTiles(this)[i], g);
			i++;
		    }
		}
	    } else if (!Flags.isSuppressed()) {
		// With the registry inactive and drawing not suppressed, the logo goes 32 above the base
		// line, and then either a message or the progress view follows.
		drawFrame(g, Platform.getLogo(), Bits.getCenterX(),
			  ThreadUtil.getBaseY() - 32, 3);
		if (!Bytes.isReady()) {
		    Bytes.drawCenteredString(Bits.getSmallFont(), g, Bytes.getMessage(),
					     Bits.getCenterX(),
					     ThreadUtil.getBaseY() + 24, 2);
		    if (getDefaultTile() != null) {
			Bits.render(getDefaultTile(), g);
		    }
		} else {
		    if (getDefaultTile() != null) {
			Bits.render(getDefaultTile(), g);
		    }
		    Bits.shadeRect(g, 0, 0,
				   Registry.getWidth(),
				   StringTable.getHeight());
		    // The progress view draws the count and level text and then two bars from x width/2 -
		    // 50 at the same y. The first bar is 100 long, and the second, drawn over it, is
		    // Bytes.getLevel() long.
		    Bytes.drawCenteredString(Bits.getSmallFont(), g, Platform.toText(Flags.append(Bytes.append(new StringBuffer(Platform.format(Bytes.getCount())), Bytes.getLevel()), Bits.decode(getShorts(), 165, 1, 3155))),
					     Registry.getWidth() / 2, ThreadUtil.getBaseY() + 24, 2);
		    drawBar(Bytes.getPrimarySlider(), Flags.getPrimaryValue(),
				Platform.getPrimaryStyle(), Registry.getWidth() / 2 - 50,
				ThreadUtil.getBaseY() + 45, 100f, g);
		    drawBar(ThreadUtil.getSecondarySlider(), Bytes.getSecondaryValue(),
				Registry.getSecondaryStyle(), Registry.getWidth() / 2 - 50,
				ThreadUtil.getBaseY() + 45, Bytes.getLevel(), g);
		}
	    }
	}
    }

	@Override
	public final void prepare() {
		// Pending work and key-repeat counters are cleared, and the slots are rebuilt before any
		// label is assigned to them.
		ThreadUtil.clearPending();
		KeyRepeatEvent.repeatCount = 0;
		KeyRepeatEvent.pendingIndex = 0;
		update(this);
		GameCanvas.gameScreen = null;
		String s = StringTable.translate(ThreadUtil.decodeString(getShorts(), 166, 10, 2617));
		int i;
		// The != compares references, so a string equal to fontName() but held in another object
		// still goes to parseId.
		if (s != null && s != ThreadUtil.fontName()) {
			i = StringTable.parseId(s);
		} else {
			i = -1;
		}
		if (i > 0) {
			hasPendingStart = true;
			Bits.setValue(0);
		}
		ready = true;
		// Tiles must hold at least getExtraSlots(this) + 3 entries, or this throws
		// ArrayIndexOutOfBoundsException.
		getTiles(this)[getExtraSlots(this) + 2].label = Platform.buildLabel(Clock.format(
				Clock.format(new StringBuffer(Platform.wrap(ThreadUtil.getBaseUrl())),
						StringDecoder.decodeChars(getShorts(), 176, 2, 2175)),
				ThreadUtil.tips()[Bytes.index()]));
		// The default tile takes the code that Registry.lookup gives for the selected slot, so the
		// selection must lie within the rebuilt slots.
		defaultTile = new FontSpec(ThreadUtil.fontName(), this, Registry.lookup(getTiles(this)[getSelectedSlot()]), null);
		// Whatever the value of extraSlots, index extraSlots + 1 is the code-7 option slot,
		// extraSlots + 2 is the code-17 slot and extraSlots + 3 is the close slot, as long as the
		// mode has not changed since initSlots.
		getTiles(this)[getExtraSlots(this) + 1].label = Bits.newLabel();
		// an optional fourth tile gets a blank label
		if (getTiles(this).length == getExtraSlots(this) + 4) {
			getTiles(this)[getExtraSlots(this) + 3].label = Bytes.blankLabel();
		}
		// The superclass prepare runs last, after every label and the default tile are in place.
		super.prepare();
	}

	@Override
	public final void tick() {
		if (StringTable.hasPendingStart()) {
			// frame counter: the start sequence launches at frame 50
			startFrames = getStartFrames() + 1;
			// At frame 50 a new bootstrap listener is created and its slots are built, the app
			// label and code are cleared, and the 30-tick delay starts.
			if (startFrames == 50) {
				Bootstrap listener = Platform.createBootstrap();
				delay = 30;
				Platform.stopAnimation(Platform.startAnimation());
				GameMidlet.appLabel = null;
				GameMidlet.appCode = 0;
				update(listener);
				Clock.resetCounter(null);
			}
			// From frame 100 on, this runs on every tick while the start stays pending and the
			// time check passes, showing the records screen each time.
			if (getStartFrames() >= 100 && StringTable.isReady(Clock.currentTime())) {
				if (Registry.getRecords() == null) {
					GameCanvas.gameScreen = new CommandMenu();
				}
				ThreadUtil.showScreen(Registry.getRecords());
				Bytes.setFlag(Platform.getPlatformCode());
				closed = false;
			}
		}
		// Because the delay set at frame 50 is decremented in that same tick, releaseAll fires on
		// the 30th tick counting that one.
		if (getDelay() > 0) {
			delay = getDelay() - 1;
			if (delay == 0) {
				Registry.releaseAll();
			}
		}
		// Every slot is rewritten on every tick, so a highlight set anywhere else lasts only until
		// the next tick.
		for (int i = 0; i < getTiles(this).length; i++) {
			// Only the tile at getSelectedSlot() ends up highlighted.
			if (i == getSelectedSlot()) {
				getTiles(this)[i].highlighted = true;
			} else {
				getTiles(this)[i].highlighted = false;
			}
		}
		// The key-repeat pending index stays one above StringTable.count() on every tick.
		KeyRepeatEvent.pendingIndex = StringTable.count() + 1;
		if (!Registry.isEmptyQueue() && (Clock.isPaused() || Bytes.pollCount() == 100)) {
			tileLayer = null;
		}
		// The superclass tick runs after all of this tick's changes.
		super.tick();
	}

    @Override
    public final void updateSelection() {
        // A tap checks the fallback first. While the registry is not ready, only the default tile
        // can then be chosen, and the method returns after the superclass call.
        if (Clock.isTapPending()) {
            if (getFallback(this) != null && Clock.isTapOn(getFallback(this))) {
                Clock.choose(getFallback(this));
            }

            if (!Registry.isReady()) {
                if (getDefaultTile() != null && Clock.isTapOn(getDefaultTile())) {
                    Clock.choose(getDefaultTile());
                }
                super.updateSelection();
                return;
            } else {
                // With the registry ready, any non-null slot under the tap is chosen, and the
                // superclass runs at the end.
                for (int idx = 0; idx < getTiles(this).length; idx++) {
                    if (getTiles(this)[idx] != null && Clock.isTapOn(getTiles(this)[idx])) {
                        Clock.choose(getTiles(this)[idx]);
                    }
                }
            }
        } else {
            // In phase 1, fire chooses the fallback even when the registry is not ready.
            if (Platform.getPhase() == 1 && StringTable.getFlags()[GameCanvas.KEY_FIRE]) {
                // Cleared before scheduling so this one-shot schedule fires once per set of the
                // fire flag.
                StringTable.getFlags()[GameCanvas.KEY_FIRE] = false;
                Clock.choose(getFallback(this));
            }

            if (Registry.isReady()) {
                int tiles;
                // Step the selection forward, wrapping to the first tile
                if (StringTable.getFlags()[GameCanvas.KEY_DOWN]) {
                    tiles = getTiles(this).length;
                    StringTable.getFlags()[GameCanvas.KEY_DOWN] = false;
                    // For example, with 4 slots and selection 3, down gives 4, which wraps to 0;
                    // with selection 0, up gives -1, which wraps to 3.
                    selectedSlot = getSelectedSlot() + 1;

                    if (selectedSlot > tiles - 1) {
                        selectedSlot = 0;
                    }
                    // updateAll rebuilds the fire command so that it follows the new selection,
                    // but only while Platform.getMode() is negative.
                    updateAll(this);
                }

                // Step the selection back, wrapping to the last tile
                if (StringTable.getFlags()[GameCanvas.KEY_UP]) {
                    tiles = getTiles(this).length;
                    StringTable.getFlags()[GameCanvas.KEY_UP] = false;
                    selectedSlot = getSelectedSlot() - 1;
                    if (selectedSlot < 0) {
                        selectedSlot = tiles - 1;
                    }
                    updateAll(this);
                }
            }
        }
        super.updateSelection();
    }

    /**
     * Follows the same steps as prepare, but it resets heldMillis instead of pendingIndex, reads
     * the id with getValue instead of translate, sets state instead of value, and finishes with
     * prepareAgain.
     */
    public final void setUp() {
        KeyRepeatEvent.repeatCount = 0;
        KeyRepeatEvent.heldMillis = 0;
        update(this);
        GameCanvas.gameScreen = null;
        String token = StringTable.getValue(StringTable.decode(getShorts(), 178, 10, 3068));

        int id;
        // As in prepare, the empty check compares references, so only the exact object returned by
        // ThreadUtil.empty() counts as empty.
        if (token == null || token == ThreadUtil.empty()) {
            id = -1;
        } else {
            id = StringTable.parseId(token);
        }

        if (id > 0) {
            hasPendingStart = true;
            Bits.setState(0);
        }

        ready = true;
        getTiles(this)[getExtraSlots(this) + 2].label =
            Platform.makeTile(Clock.wrap(Clock.wrap(new StringBuffer(Platform.format(ThreadUtil.getPrefix())),
                    ThreadUtil.decode(getShorts(), 188, 2, 2927)),
                    ThreadUtil.getLabels()[Bytes.currentIndex()]));

        // The default tile gets empty text and the code of the selected slot, so the selection
        // must lie within the slots rebuilt above.
        defaultTile = new FontSpec(
                ThreadUtil.empty(),
                this,
                Registry.lookup(getTiles(this)[getSelectedSlot()]),
                null);

        getTiles(this)[getExtraSlots(this) + 1].label = Bits.getAppLabel();

        if (getTiles(this).length == getExtraSlots(this) + 4) {
            getTiles(this)[getExtraSlots(this) + 3].label = Bytes.blank();
        }

        // prepareAgain runs after the labels and the default tile are set, in the same order as
        // super.prepare in prepare.
        super.prepareAgain();
    }

    /**
     * Begins a new game session, creating its screen if no session exists yet.
     */
    public final void startGame() {
        // The new instance goes to GameCanvas.sessionScreen; the rest of this method still acts on this
        // instance.
        if (Platform.getSession() == null) {
            GameCanvas.sessionScreen = new Bootstrap();
        }
        depth = 0;
        tick = 0;
        dirty = true;
        Platform.setSession(Platform.getSession());
        active = false;
        // getDefaultTile() must be non-null here, which needs Platform.getMode() below zero; the
        // next line then replaces the tile with a code-2 one.
        getDefaultTile().highlighted = true;
        defaultTile = new FontSpec(ThreadUtil.getVersion(), this, 2, null);
    }

    /**
     * Initializes level state: clock, labels, title and indices for the current byte index.
     */
    public final void initLevel() {
        // Starts the same 30-tick countdown that tick uses before calling Registry.releaseAll.
        delay = 30;
        Platform.setClock(Platform.getClock());
        // Any key stored under Clock.getKey() is removed before the level starts.
        if (StringTable.hasKey(Clock.getKey())) {
            StringTable.removeKey(Clock.getKey());
        }
        // Label, code, category and level index all come from the same entry at Bytes.index(), so
        // that index must be below the loaded entry count.
        GameMidlet.appLabel = Registry.getAppLabels()[Bytes.index()];
        GameMidlet.appCode = Bytes.getCodeArray()[Bytes.index()];
        // The title changes only when the entry's category differs from Bytes.defaultValue().
        if (Platform.categories()[Bytes.index()] != Bytes.defaultValue()) {
            Registry.setTitle(Platform.categories()[Bytes.index()]);
        }
        CommandMenu.levelIndex = ThreadUtil.getIndices()[Bytes.index()];
        update(this);
        ThreadUtil.clearTargets();
    }

    /**
     * Resets input and state flags, lays out the default tile when the registry
     * is not loaded, and then performs the superclass reset.
     */
    public final void resetMenu() {
        KeyRepeatEvent.repeatCount = 0;
        KeyRepeatEvent.heldMillis = 0;
        update(this);
        hasPendingStart = false;
        tick = 0;
        ready = false;
        active = false;
        depth = 0;
        // The default tile is rebuilt only while the registry is not loaded; otherwise the
        // previous one stays.
        if (!Registry.isLoaded()) {
            defaultTile = new FontSpec(Registry.getFont(), this, 2, null);
            defaultTile.highlighted = true;
            // Centred like the tile in onEvent code 2, with its footer 45 below the base line.
            getDefaultTile().labelX = Registry.getScreenWidth()
                    / 2
                    - Clock.getWidth()
                    / 2;
            getDefaultTile().footerY = ThreadUtil.getBaseY()
                    + 45;
            // Keep the footer inside the screen
            if (Platform.measure(getDefaultTile())
                    > StringTable.getScreenWidth()
                    - 26) {
                // For example, with a screen width of 240 the limit is 214.
                getDefaultTile().footerY = StringTable.getScreenWidth()
                        - 26;
            }
        }
        // While the clock is not ready, the selection goes back to slot 0 and the fire command is
        // rebuilt before the superclass reset.
        if (!Clock.isReady()) {
            selectedSlot = 0;
            updateAll(this);
        }
        super.reset();
    }

    /**
     * Clears all static state back to defaults.
     */
    public static void clearStatics() {
        // Only static fields are reset; the instance's slots are left as they are.
        hasPendingStart = false;
        keys = null;
        descriptions = null;
        mode = 0;
        enabled = null;
        codes = null;
        paused = false;
        categories = null;
        saveName = null;
        dirty = false;
        label = null;
        closed = false;
        categoryCounts = null;
        count = 0;
        ready = false;
        tick = 0;
        height = 0;
        depth = 0;
        active = false;
        index = 0;
        selectedSlot = 0;
        startFrames = 0;
        delay = 0;
        defaultTile = null;
        // With encodedTable null, getShorts() hands null to every decoder call until initStatics
        // runs again, and that call also sets index to -1 rather than the 0 used here.
        encodedTable = null;
    }
}
