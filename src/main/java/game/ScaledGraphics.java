/*
 * Draws onto a MIDP Graphics context in logical units: each instance method takes unscaled
 * coordinates and sizes, multiplies them by Screen.getScale(), and passes the results to one of
 * the static wrappers. Those wrappers cast their Object arguments back to Graphics or Image and
 * make the call only when a flag from another class passes its test. The translate getters and the
 * unscaled image sizes go the other way, dividing device values by the same scale. Colors set
 * through setColor or the color-taking fillRect stay on the shared context and apply to later
 * fills and lines.
 */
package game;

import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Wraps a Graphics context and multiplies coordinates by the screen scale.
public final class ScaledGraphics {

    /**
     * Set to 1 when the class loads and reset to 0 by clearStatics().
     */
    public static int zoom;

    // target graphics context
    public Graphics graphics;

    static {
        Static.regClass(132);
        initStatics();
    }

    public final int getTranslateX() {
        // Integer division truncates, so a device translation of 7 at scale 2 reads back as 3; a
        // scale of zero would throw ArithmeticException.
        return graphicsTranslateX(GraphicsAccess.getGraphics(this)) / Screen.getScale();
    }

    public final void translate(int x, int y) {
        int scale = Screen.getScale();
        translateGraphics(GraphicsAccess.getGraphics(this), scale * x, scale * y);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        int scale = Screen.getScale();
        drawGraphicsLine(GraphicsAccess.getGraphics(this), scale * x1, scale * y1, scale * x2, scale * y2);
    }

    public final void fillRect(int x, int y, int width, int height, int color) {
        int scale = Screen.getScale();
        // The color is set before the fill and stays on the context, so later fillRectDirect or
        // drawLine calls use it too.
        setGraphicsColor(GraphicsAccess.getGraphics(this), color);
        fillGraphicsRect(GraphicsAccess.getGraphics(this), scale * x, scale * y, scale * width, scale * height);
    }

    public final void drawImage(Image image, float x, float y, int anchor) {
        int scale = Screen.getScale();
        // Scaling happens in float and the cast truncates toward zero: x of 1.75 at scale 2 gives
        // 3.5, which is drawn at 3.
        drawGraphicsImage(GraphicsAccess.getGraphics(this), image, (int) (scale * x), (int) (scale * y), anchor);
    }

    public final void drawImage(Image image, int x, int y, int anchor) {
        int scale = Screen.getScale();
        drawGraphicsImage(GraphicsAccess.getGraphics(this), image, scale * x, scale * y, anchor);
    }

    public final void drawRegion(Image image, int xSrc, int ySrc, int src_width, int src_height, int transform, int x,
            int y) {
        // Goes through drawRegionOn with anchor 0, so the region is placed by anchor value 0 and
        // is skipped unless Registry.getFlag() is at least 0.
        drawRegionOn(this, image, xSrc, ySrc, src_width, src_height, transform, x, y, 0);
    }

    public final void drawRegion(Image image, int xSrc, int ySrc, int src_width, int src_height,
            int transform, int x, int y, int anchor) {
        int scale = Screen.getScale();
        // The source rectangle is scaled as well as the destination, so xSrc, ySrc and the sizes
        // are in unscaled image units; at scale 2 a source x of 3 reads device column 6. The
        // transform and anchor pass through unchanged.
        drawGraphicsRegion(GraphicsAccess.getGraphics(this), image, scale * xSrc, scale * ySrc,
                scale * src_width, scale * src_height, transform, x * scale, y * scale, anchor);
    }

    public final int getTranslateY() {
        return graphicsTranslateY(GraphicsAccess.getGraphics(this)) / Screen.getScale();
    }

    public final void setColor(int color) {
        setGraphicsColor(GraphicsAccess.getGraphics(this), color);
    }

    public final void fillRect(int x, int y, int width, int height) {
        // Delegates to Screen.fillRect rather than scaling here, unlike fillRectDirect.
        Screen.fillRect(this, x, y, width, height);
    }

    // Outline built from four one-unit-wide filled strips.
    public final void drawRect(int x, int y, int width, int height) {
        // The right and bottom strips sit at x + width and y + height, and the bottom strip is one
        // unit longer so it covers the corner they share; a width of 4 and height of 3 outline a
        // box 5 units wide and 4 tall.
        Screen.fillRect(this, x, y, 1, height);
        Screen.fillRect(this, x + width, y, 1, height);
        Screen.fillRect(this, x, y, width, 1);
        Screen.fillRect(this, x, y + height, width + 1, 1);
    }

    public final void fillRectDirect(int x, int y, int width, int height) {
        int scale = Screen.getScale();
        // Uses whatever color is already current on the context.
        fillGraphicsRect(GraphicsAccess.getGraphics(this), scale * x, scale * y, scale * width, scale * height);
    }

    public final void setClip(int x, int y, int width, int height) {
        int scale = Screen.getScale();
        setGraphicsClip(GraphicsAccess.getGraphics(this), scale * x, scale * y, scale * width, scale * height);
    }

    public static int graphicsTranslateX(Object g) {
        int translateX;
        // Reads the device translation only when Registry.getFlag() is positive; otherwise it
        // reports 0.
        if (Registry.getFlag() > 0) {
            translateX = ((Graphics) g).getTranslateX();
        } else {
            translateX = 0;
        }
        return translateX;
    }

    public static int graphicsTranslateY(Object g) {
        int translateY;
        // The test here is the opposite of graphicsTranslateX: the translation is read when
        // StringTable.getFlag() is zero or below.
        if (StringTable.getFlag() <= 0) {
            translateY = ((Graphics) g).getTranslateY();
        } else {
            translateY = 0;
        }
        return translateY;
    }

    public static void drawGraphicsRegion(Object g, Object src, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest,
            int anchor) {
        if (Screen.getFlag() >= 0) {
            ((Graphics) g).drawRegion((Image) src, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
        }
    }

    public static void drawRegionOn(Object target, Object image, int xSrc, int ySrc, int src_width, int src_height,
            int transform, int x, int y, int anchor) {
        // Casts target to ScaledGraphics, so passing any other object throws ClassCastException
        // once the flag test passes.
        if (Registry.getFlag() >= 0) {
            ((ScaledGraphics) target).drawRegion((Image) image, xSrc, ySrc, src_width, src_height, transform, x, y, anchor);
        }
    }

    public static void setGraphicsClip(Object g, int x, int y, int width, int height) {
        if (ClipState.getFlag() > 0) {
            ((Graphics) g).setClip(x, y, width, height);
        }
    }

    public static void translateGraphics(Object g, int translate_x, int translate_y) {
        // The translation is applied only while ThreadUtil.getFlag() is negative; at zero or
        // above, the call does nothing.
        if (ThreadUtil.getFlag() < 0) {
            ((Graphics) g).translate(translate_x, translate_y);
        }
    }

    public static void drawGraphicsLine(Object g, int x1, int y1, int x2, int y2) {
        if (DrawState.getFlag() < 0) {
            ((Graphics) g).drawLine(x1, y1, x2, y2);
        }
    }

    public static void setGraphicsColor(Object g, int color) {
        if (StringTable.getFlag() <= 0) {
            ((Graphics) g).setColor(color);
        }
    }

    public static void fillGraphicsRect(Object g, int x, int y, int width, int height) {
        if (ThreadUtil.getFlag() <= 0) {
            ((Graphics) g).fillRect(x, y, width, height);
        }
    }

    public static void drawGraphicsImage(Object g, Object img, int x, int y, int anchor) {
        if (StringTable.getFlag() <= 0) {
            ((Graphics) g).drawImage((Image) img, x, y, anchor);
        }
    }

    public static int graphicsImageWidth(Object img) {
        int width;
        // Returns 0 instead of the width when ThreadUtil.getFlag() is positive, which makes
        // unscaledWidth 0 as well.
        if (ThreadUtil.getFlag() <= 0) {
            width = ((Image) img).getWidth();
        } else {
            width = 0;
        }
        return width;
    }

    public static int graphicsImageHeight(Object img) {
        int height;
        if (ThreadUtil.getFlag() <= 0) {
            height = ((Image) img).getHeight();
        } else {
            height = 0;
        }
        return height;
    }

    public static void clearStatics() {
        zoom = 0;
    }

    public static void initStatics() {
        zoom = 1;
    }

    // Returns the color at 40% brightness, fully opaque.
    public static int darken(int argb) {
        // Channels are pulled out by shift and mask, and the alpha byte is dropped; the result
        // always carries alpha 0xFF.
        float red = (argb >> 16) & 0xff;
        float green = (argb >> 8) & 0xff;
        float blue = argb & 0xff;

        // Each channel keeps 40 percent: 0x80C86432 has channels 200, 100 and 50, which scale to
        // 80, 40 and 20 and are returned as 0xFF502814.
        red *= 0.4f;
        green *= 0.4f;
        blue *= 0.4f;

        if (red > 255) {
            red = 255;
        }
        if (red < 0) {
            red = 0;
        }

        if (green > 255) {
            green = 255;
        }
        if (green < 0) {
            green = 0;
        }

        if (blue < 0) {
            blue = 0;
        }
        if (blue > 255) {
            blue = 255;
        }

        // The float-to-int cast truncates, so 0.4 of 255 (102.0) gives 102 but 0.4 of 1 gives 0.
        return 0xFF000000 | (int) red << 16 | (int) green << 8 | (int) blue & 0xff;
    }

    public static int unscaledWidth(Image image) {
        // Converts device pixels back to logical units: a 30-pixel image at scale 2 reports 15,
        // and so does a 31-pixel one.
        return graphicsImageWidth(image) / Screen.getScale();
    }

    public static int unscaledHeight(Image image) {
        return graphicsImageHeight(image) / Screen.getScale();
    }

    public static int imageWidth(Image image) {
        // Unlike unscaledWidth, returns the device-pixel width without dividing by the scale.
        return graphicsImageWidth(image);
    }

    public static int imageHeight(Image image) {
        return graphicsImageHeight(image);
    }
}
