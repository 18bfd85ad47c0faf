/*
 * Tests ScaledGraphics, BitmapFont, TileSheet, the XOR image loader and PaintUtil by drawing into
 * mutable MIDP images, which start white, and reading single pixels back with px. canvas sets the
 * static zoom, and clean resets it to 1 after each test. Fonts and images are written as files
 * into the test classes' directory through resource, recorded in files, and deleted with their
 * emptied folders after each test.
 */
package game;

import static org.junit.Assert.*;

import app.main.Emulator;
import app.main.Registry;
import app.main.Status;
import app.main.StringTable;
import app.main.World;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Constructor;
import java.util.Vector;
import javax.imageio.ImageIO;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.*;

/** Draws into mutable images in MicroEmulator and reads the pixels back. */
public class GraphicsTest {
    private static final int TL = Graphics.TOP | Graphics.LEFT, R = 0xFF0000, G = 0xFF00, B = 0xFF, W = 0xFFFFFF;
    private final Vector files = new Vector();
    private Image img;

    @Before public void boot() throws Exception { Emulator.start(); }

    @After public void clean() {
        ScaledGraphics.zoom = 1;
        // Deletes each file, then its parent folders while deletion succeeds, which stops at the
        // first folder that still holds something.
        for (int i = 0; i < files.size(); i++) for (File f = (File) files.elementAt(i); f.delete(); f = f.getParentFile());
    }

    private ScaledGraphics canvas(int w, int h, int scale) {
        ScaledGraphics.zoom = scale;
        img = Image.createImage(w, h);
        ScaledGraphics g = new ScaledGraphics();
        g.graphics = img.getGraphics();
        return g;
    }

    private int px(int x, int y) { int[] p = new int[1]; img.getRGB(p, 0, 1, x, y, 1, 1); return p[0] & W; }

    /** Puts data where owner.getResourceAsStream(name) finds it, for this test only. */
    private void resource(Class owner, String name, byte[] data) throws Exception {
        // The owner's package as a path with a trailing slash, e.g. game/ for a class in game.
        // Names starting with "/" are taken from the root instead, as getResourceAsStream resolves
        // them.
        String pkg = owner.getName().substring(0, owner.getName().lastIndexOf('.') + 1).replace('.', '/');
        File f = new File(new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()),
                name.startsWith("/") ? name.substring(1) : pkg + name);
        f.getParentFile().mkdirs();
        files.addElement(f);
        OutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
    }

    private static byte[] png(int w, int h, int... row) throws IOException {
        BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) b.setRGB(0, y, w, 1, row, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(b, "png", out);
        return out.toByteArray();
    }

    /** An image where XorImageLoader.loadImage(name) reads it, XOR-ed with the loader's key or plain. */
    private void image(String name, byte[] png, boolean xor) throws Exception {
        byte[] key = XorImageLoader.getKey();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The XOR form is a 4-byte big-endian length followed by each image byte XOR-ed with the
        // key byte at i mod the key length; the plain form is the bare PNG.
        out.writeInt(png.length);
        for (int i = 0; i < png.length; i++) out.write(png[i] ^ key[i % key.length]);
        resource(Status.class, StringDecoder.decode(XorImageLoader.getShortData(), 0, 2, 2895) + Logger.getSuffix() + name,
                xor ? bytes.toByteArray() : png);
    }

    /** A font of "ab ": glyphs 2, 4 and 1 wide, 3 high, spacing 1. */
    private BitmapFont font(String name, int... row) throws Exception {
        image(name, png(8, 3, row), true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // A count of 3, then x, y, width and height per character: a (0, 0, 2, 3), b (2, 0, 4, 3),
        // space (6, 0, 1, 3).
        for (int v : new int[] {3, 0, 0, 2, 3, 2, 0, 4, 3, 6, 0, 1, 3}) out.writeInt(v);
        resource(Clock.class, "/graphics-test-glyphs", bytes.toByteArray());
        Constructor c = BitmapFont.class.getDeclaredConstructor(String.class, String.class, String.class, int.class);
        c.setAccessible(true);
        return (BitmapFont) c.newInstance("ab ", name, "/graphics-test-glyphs", 1);
    }

    private BitmapFont font() throws Exception { return font("gt-font.png", R, R, G, G, G, G, 0, 0); }

    @Test public void rectangleAndOutlineAtTwoScales() {
        // Runs at scales 1 and 3. At scale 3 the fill (2, 3, 4, 5) covers pixels 6 to 17 across
        // and 9 to 23 down, so (18, 23) is the first white pixel right of it.
        for (int s = 1; s <= 3; s += 2) {
            ScaledGraphics g = canvas(60, 60, s);
            g.fillRect(2, 3, 4, 5, R);
            assertEquals(R, px(2 * s, 3 * s));
                assertEquals(W, px(6 * s, 8 * s - 1));
            g.setColor(B);
            g.drawRect(10, 2, 5, 4);
            assertEquals(B, px(10 * s, 2 * s));
            // The outline covers width plus one, so drawRect(10, 2, 5, 4) ends at 16 * s - 1
            // across and 7 * s - 1 down.
            assertEquals(B, px(16 * s - 1, 7 * s - 1));
            assertEquals(W, px(12 * s, 4 * s));
                // Without a colour argument, the fill uses the blue set by setColor.
                g.fillRect(0, 10, 3, 2);
            assertEquals(B, px(3 * s - 1, 12 * s - 1));
        }
    }

    @Test public void regionImagesTranslationClipAndDarkenAtScaleTwo() {
        Image src = Image.createImage(8, 4);
        Graphics sg = src.getGraphics();
        sg.setColor(G);
        sg.fillRect(4, 0, 4, 4);
        ScaledGraphics g = canvas(40, 40, 2);
        // The source counts as already scaled by 2: it is 8 pixels wide but 4 units. Region x 2
        // therefore starts at source pixel 4, the green half, and lands at (6, 6) as a 4 by 4
        // block ending at 9.
        g.drawRegion(src, 2, 0, 2, 2, 0, 3, 3);
        assertEquals(G, px(6, 6));
        assertEquals(W, px(10, 9));
        // 5.5 and 10 scale to 11 and 20, and the image is copied pixel for pixel, so its green
        // half starts at x 15.
        g.drawImage(src, 5.5f, 10f, TL);
        assertEquals(G, px(15, 20));
        g.drawImage(src, 0, 15, TL);
        assertEquals(G, px(4, 30));
        assertEquals(4, ScaledGraphics.unscaledWidth(src));
        assertEquals(8, ScaledGraphics.imageWidth(src));
        g.translate(3, 1);
        assertEquals(3, g.getTranslateX());
        assertEquals(1, g.getTranslateY());
        g.setClip(0, 0, 2, 2);
        // The clip (0, 0, 2, 2) after the translation covers pixels 6 to 9 across and 2 to 5 down,
        // so (10, 5) stays white. Each colour channel drops to about two fifths: FF to 66, 80 to
        // 33, 40 to 19.
        g.fillRect(0, 0, 10, 10, ScaledGraphics.darken(0x80FF8040));
        assertEquals(0x663319, px(6, 2));
        assertEquals(0x663319, px(9, 5));
        assertEquals(W, px(10, 5));
    }

    @Test public void textOfTwoWidthsInEachAlignment() throws Exception {
        BitmapFont f = font();
        assertEquals(8, f.measureText("ab"));
        assertEquals(6, f.measureText("a?"));
        ScaledGraphics g = canvas(60, 20, 1);
        String[] texts = {"a", "ab"};
        for (int t = 0; t < 2; t++) {
            for (int align = 0; align < 3; align++) {
                // Each pass gets its own 3-pixel row, with y running 0, 3, ... 15. Left alignment
                // starts at 30, right alignment ends there, and centring starts at 30 minus half
                // the width, e.g. 26 for "ab", which measures 8 (2 + 1 + 4 + 1).
                int y = (t * 3 + align) * 3, w = f.measureText(texts[t]);
                if (align == 2) f.drawCentered(g, texts[t], 30, y); else f.drawText(g, texts[t], 30, y, align);
                int left = align == 0 ? 30 : align == 1 ? 30 - w : 30 - (w >> 1);
                assertEquals(W, px(left - 1, y + 1));
                assertEquals(R, px(left + 1, y + 2));
                // b begins at left + 3, after a's 2 pixels and the spacing.
                assertEquals(t == 0 ? W : G, px(left + 3, y + 1));
            }
        }
    }

    @Test public void shadowOnePixelRightAndOneDownUnderTheGlyph() throws Exception {
        BitmapFont f = font(), shadow = font("gt-shadow.png", B, B, B, B, B, B, B, B);
        ScaledGraphics g = canvas(20, 20, 1);
        // "a" measures 3, so it starts at x 10 and covers 10 to 11, rows 5 to 7. The shadow is
        // drawn once one pixel right and once one pixel down, under the glyph. So (12, 5) and (10,
        // 8) are blue, (11, 7) shows the red glyph over the shadow, and (12, 8) lies in neither
        // copy.
        f.drawCenteredWithShadow(g, "a", 11, 5, shadow);
        assertEquals(R, px(11, 7));
        assertEquals(B, px(12, 5));
        assertEquals(B, px(10, 8));
        assertEquals(W, px(12, 8));
    }

    @Test public void paragraphWrapsAtSpacesLongWordsAndLineEnds() throws Exception {
        // "ab ab" measures 18, more than 10, so it breaks at the space. "bbbbb" has no space and
        // breaks after every two b, which measure 10. The backspace before the last a starts a new
        // line, as the newline does.
        assertArrayEquals(new String[] {"ab", "ab", "bb", "bb", "b", "a"}, font().wrapText("ab ab\nbbbbb\ba", 10));
    }

    @Test public void tileFramePastTheLastDrawsTheLast() {
        Image sheet = Image.createImage(3, 6);
        Graphics sg = sheet.getGraphics();
        for (int i = 0; i < 3; i++) {
            sg.setColor(new int[] {R, G, B}[i]);
            sg.fillRect(0, 2 * i, 3, 2);
        }
        TileSheet t = new TileSheet(sheet, 3, 2);
        assertEquals(3, t.frameCount);
        ScaledGraphics g = canvas(10, 10, 1);
        t.paintFrame(1, 0, 0, 0, TL, g);
        // Frame 7 is past the last, so frame 2, blue, is drawn at x 5; each frame is 2 rows tall,
        // so y 2 stays white.
        t.paintFrame(7, 5, 0, 0, TL, g);
        assertEquals(G, px(2, 1));
        assertEquals(W, px(0, 2));
        assertEquals(B, px(7, 1));
        assertEquals(W, px(5, 2));
    }

    @Test public void effectPointsStartAtItsOrigin() {
        ShortBuffers s = new ShortBuffers(3, 4, 1, 1, 0);
        assertArrayEquals(new int[] {3, 3}, ShortBuffers.getXPoints(s));
        assertArrayEquals(new int[] {4, 4}, ShortBuffers.getYPoints(s));
    }

    @Test public void xorImageAndPlainImage() throws Exception {
        for (int xor = 1; xor >= 0; xor--) {
            image("gt-xor.png", png(4, 3, 0x123456, 0x123456, 0x654321, 0x123456), xor == 1);
            img = XorImageLoader.loadImage("gt-xor.png");
            assertEquals(4, img.getWidth());
            assertEquals(0x654321, px(2, 2));
        }
    }

    @Test public void spriteLineTickAndQueue() throws Exception {
        CacheValue p = World.player(), head = new CacheValue(7001), a = new CacheValue(7002), b = new CacheValue(7003);
        ScaledGraphics g = canvas(StringTable.getScreenWidth(), StringTable.getScreenHeight(), 1);
        a.x = p.x + 5;
        a.y = p.y;
        PaintUtil.drawLineTo(g, a);
        // a lies 5 units right of the player, and the line toward it is yellow 3 pixels right of
        // the screen centre.
        assertEquals(0xFFFF00, px(StringTable.getScreenWidth() / 2 + 3, StringTable.getScreenHeight() / 2));
        p.selected = a;
        head.key = 42;
        PaintUtil.cachedEntry = head;
        // Ticks for up to three seconds until the cached entry becomes the player's pending one.
        // After that the selection and the cache are cleared, and the default channel's label
        // holds key 42 between two decoded texts.
        for (long end = System.currentTimeMillis() + 3000; p.pending != head && System.currentTimeMillis() < end; Thread.sleep(2)) PaintUtil.tick();
        assertSame(head, p.pending);
        assertNull(p.selected);
        assertNull(PaintUtil.cachedEntry);
        assertEquals(StringTable.slice(PaintUtil.getEncodedText(), 0, 34, 1990) + 42
                + StringTable.slice(PaintUtil.getEncodedText(), 34, 10, 1002), Bits.defaultChannel().label);
        a.key = 1;
        b.key = 2;
        a.expiry = b.expiry = 1;
        head.key = 3;
        CacheValue[] queued = {a, b, head};
        for (int i = 0; i < 3; i++) {
            World.entities().addElement(queued[i]);
            Registry.queue(i + 1);
        }
        try {
            PaintUtil.processQueue();
            assertSame(b, p.pending);
        } finally {
            for (int i = 0; i < 3; i++) World.entities().removeElement(queued[i]);
            Registry.queuedKeys.removeAllElements();
        }
    }
}
