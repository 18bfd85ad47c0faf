/*
 * Pairs an image with a timestamp, hit count and kind; both constructors report each new entry to
 * Bytes.
 */
package game;

import javax.microedition.lcdui.Image;

public final class ImageEntry {
  public Image image;
  public long timestamp;
  public int hits;
  public byte kind;

  public ImageEntry() {
    Bytes.countImageEntry();
    // Entries built without an image start at -1, and image-bearing ones start at 0.
    timestamp = -1L;
    hits = 0;
    kind = 1;
  }

  public ImageEntry(Image image, byte kind) {
    Bytes.countImageEntry();
    timestamp = 0L;
    this.image = image;
    this.kind = kind;
  }

  public static void clearStatics() {
  }

  public static void initStatics() {

  }

  static {
    Static.regClass(165);
    initStatics();
  }

}
