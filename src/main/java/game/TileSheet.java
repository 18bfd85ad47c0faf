/*
 * Stores an image whose frames are stacked vertically at equal heights, and draws one chosen frame
 * at a time. The constructor works out the frame count from the image height, and paintFrame picks
 * a frame's strip and hands it to drawSheet, which does the actual draw.
 */
package game;

import app.main.StringTable;
import app.main.ThreadUtil;

import javax.microedition.lcdui.Image;

public final class TileSheet {
   public int frameWidth;
   public int frameHeight;
   public int frameCount;
   public Image sheet;

   static {
      Static.regClass(103);
      initStatics();
   }
   public static void initStatics() {
   }

   public TileSheet(Image image, int width, int height) {
      if (image != null) {
         this.sheet = image;
         this.frameWidth = width;
         this.frameHeight = height;
         // Integer division drops a partial last frame: a 70-pixel image with 16-pixel frames
         // gives 4. height must be nonzero.
         this.frameCount = imageHeight(image) / height;
         if (StringTable.limit(this) <= 0) {
            this.frameCount = 1;
         }
      }
   }

   public static int imageHeight(Object image) {
      int height;
      if (Bytes.readyState() >= 0) {
         height = ((Image)image).getHeight();
      } else {
         // Reporting 0 here makes the division give 0, which the constructor then raises to 1.
         height = 0;
      }

      return height;
   }

   public static void drawSheet(Object graphics, Object image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
      // When drawState is positive nothing is drawn.
      if (ThreadUtil.drawState() <= 0) {
         ((ScaledGraphics)graphics).drawRegion((Image)image, srcX, srcY, width, height, transform, x, y, anchor);
      }
   }

   public final void paintFrame(int frame, int x, int y, int transform, int anchor, ScaledGraphics graphics) {
      int index = frame;

      // Any exception is swallowed, so a failed draw just leaves this frame unpainted.
      try {
         if (Clock.getSheetImage(this) != null) {
            // clamp the frame index to the last available frame
            if (frame > StringTable.limit(this)) {
               index = StringTable.limit(this);
            }

            // The source strip starts at index times frame height, always at x 0: frame 2 with
            // height 16 reads from y 32.
            drawSheet(graphics, Clock.getSheetImage(this), 0, index * Platform.getFrameHeight(this), ThreadUtil.getFrameWidth(this), Platform.getFrameHeight(this), transform, x, y, anchor);
         }
      } catch (Exception e) {
      }
   }

   public static void clearStatics() {
   }
}
