/*
 * Keeps a lazily created instance plus a 22-entry short array that updateFlag decodes, picking one
 * 11-entry half by Clock.isTapPending, writing the result through ThreadUtil and setting
 * CacheValue.flag to match. loadStrings and initAll copy values between other classes' statics.
 */
package game;

import app.main.StringTable;
import app.main.ThreadUtil;
import app.main.Registry;

/**
 * Singleton with lazy creation. Character data is built once when the class loads and dropped by
 * clearStatics.
 */
public final class ConfigLoader {
  static { Static.regClass(163); initCodes(); }
private static ConfigLoader instance;

  // Encoded character data, decoded in updateFlag.
  private static short[] codes;

  /**
   * updateFlag reads entries 0–10 and 11–21, so each half must keep 11 entries.
   */
  public static void initCodes() {
    codes = new short[] {
      992, 1018, 985, 1000, 992, 999, 1021, 968, 1020, 1019, 1000, 1864,
      1874, 1905, 1856, 1864, 1871, 1877, 1888, 1876, 1875, 1856
    };
  }

  /**
   * If Bytes.getIndex() is negative, peekInstance yields null, so each call assigns a new instance
   * yet returns null.
   */
  public static ConfigLoader getInstance() {
    if (peekInstance() == null) {
      instance = new ConfigLoader();
    }
    return peekInstance();
  }

  /**
   * Returns null whenever StringDecoder.getLength() is zero or less.
   */
  public static short[] getData() { return (StringDecoder.getLength() > 0) ? codes : null; }

  /**
   * A pending tap decodes the first half, writes with argument 0 and clears the flag; otherwise
   * the second half, argument 1, flag set.
   */
  public static void updateFlag() {
    if (Clock.isTapPending()) {
      ThreadUtil.write(StringDecoder.decodeChars(getData(), 0, 11, 905), 0);
      CacheValue.flag = false;
    } else {
      ThreadUtil.write(ThreadUtil.decode(getData(), 11, 11, 1825), 1);
      CacheValue.flag = true;
    }

    StringTable.refresh();
  }

  /**
   * Replaces Player.stringValues with five strings when the clock is stopped, three when running.
   */
  public static void loadStrings() {
    String first;
    String second;
    String third;
    String fourth;
    String fifth;

    if (!Clock.isRunning()) {
      first = StringTable.getFirst();
      second = Platform.getName();
      third = ThreadUtil.getValues();
      fourth = Clock.getTimestamp();

      if (Clock.isTapPending()) {
        fifth = StringTable.getSecond();
      } else {
        fifth = Bytes.getName();
      }

      Player.stringValues = new String[] { first, second, third, fourth, fifth };
    } else {
      if (ThreadUtil.isFlagged()) {
        first = StringTable.getFirst();
      } else {
        first = Platform.getName();
      }

      if (Clock.isTapPending()) {
        second = StringTable.getSecond();
      } else {
        second = Bytes.getName();
      }

      // Any nonzero result selects Clock.getAltValue.
      if (Bytes.hasValue() != 0) {
        third = Clock.getAltValue();
      } else {
        third = ThreadUtil.getDefault();
      }

      Player.stringValues = new String[] { first, second, third };
    }
  }

  public static void initAll() {
    StringTable.setKeys(Clock.getKeys());
    StringTable.setValues(ThreadUtil.getCurrentValues());
    Bits.setValue(Registry.getValue());
    ThreadUtil.setValue(Registry.getValue());
  }

  public static ConfigLoader peekInstance() { return (Bytes.getIndex() >= 0) ? instance : null; }

  /**
   * The static initializer will not rerun, so codes stays null until initCodes is called.
   */
  public static void clearStatics() {
    instance = null;
    codes = null;
  }
}
