package game;

import app.main.Registry;
import app.main.ThreadUtil;

import javax.microedition.lcdui.Image;

public final class Bootstrap extends Actor implements EventSink {

  private static FontSpec defaultTile;
  private static short[] spriteList;
  private static int offsetX;
  private static int offsetY;
  private static int delay;

  private FontSpec[] slots;
  private int cursor;
  private FontSpec fallback;

  // Emits a decoded message, then picks the active tile: a slot's tile when ready, else the default one.
  private void initialize() {
    StringBuffer message = new StringBuffer(Clock.tag(getShorts(), 57, 13, 2094));
    Bytes.printLine(Clock.format(Bytes.join(message, Registry.isReady()), StringDecoder.decodeChars(getShorts(), 70, 9, 460)), getOffsetX());
    boolean ready = Registry.isReady();
    if (ready) {
      // The slot is chosen by getOffsetX(), so offsetX must lie within the slots array.
      activeTile = new FontSpec(ThreadUtil.getMain(), this, Registry.lookup(getTiles(this)[getOffsetX()]), null);
      return;
    }
    this.activeTile = createDefaultTile();
  }

  /**
   * Draws only while Registry.count() is non-negative; renderer must be a ScaledGraphics and
   * buffer an Image, or the casts throw ClassCastException.
   */
  public static void drawTile(Object renderer, Object buffer, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
    if (Registry.count() >= 0) {
      ((ScaledGraphics) renderer).drawImageCell((Image) buffer, sx, sy, sw, sh, dx, dy, dw, dh);
    }
  }

  public static void update(Object actor) {
    if (Bytes.getDepth() > 0) {
      ((Bootstrap) actor).initSlots();
    }
  }

  /**
   * Null unless Platform.getMode() is negative, so callers may get null back.
   */
  public static FontSpec createDefaultTile() {
    return Platform.getMode() < 0 ? defaultTile : null;
  }

  public static void drawFrame(Object renderer, Object buffer, int x, int y, int mode) {
    if (Bytes.getDepth() > 0) {
      ((ScaledGraphics) renderer).drawImageAnchored((Image) buffer, x, y, mode);
    }
  }

  /**
   * Accepts a zero count, while getTiles and getOffsetX require a strictly negative one.
   */
  public static short[] getShorts() {
    return ThreadUtil.getCount() <= 0 ? spriteList : null;
  }

  public static void drawRotated(Object source, Object dest, Object clip, float sx, float sy, float angle, Object renderer) {
    if (Bytes.getDepth() >= 0) {
      KeyRepeatEvent.drawRotatedImage((Image) source, (Image) dest, (Image) clip, sx, sy, angle, (ScaledGraphics) renderer);
    }
  }

  public static int getOffsetY() {
    return Platform.getMode() <= 0 ? offsetY : 0;
  }

  /**
   * Returns the delay field, or 0 once Clock.getTicks() is positive.
   */
  public static int getWidth() {
    return Clock.getTicks() <= 0 ? delay : 0;
  }

  public static int getIndex(Object actor) {
    return Platform.getMode() <= 0 ? ((Bootstrap) actor).cursor : 0;
  }

  public static FontSpec getTile(Object actor) {
    return Registry.count() >= 0 ? ((Bootstrap) actor).fallback : null;
  }

  public static FontSpec[] getTiles(Object actor) {
    return ThreadUtil.getCount() < 0 ? ((Bootstrap) actor).slots : null;
  }

  public static void updateAll(Object actor) {
    if (Platform.getMode() < 0) {
      ((Bootstrap) actor).initialize();
    }
  }

  /**
   * Falls back to 0, the first slot, when the count is not negative.
   */
  public static int getOffsetX() {
    return ThreadUtil.getCount() < 0 ? offsetX : 0;
  }
}
