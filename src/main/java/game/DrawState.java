package game;

import javax.microedition.lcdui.Graphics;

/** The drawing state (colour) that ShortBuffers.drawPoint sets before Renderer.draw. */
public final class DrawState {

    public static void set(Object g, int color) { ((Graphics) g).setColor(color); }

    public static int getFlag() { return -1; }
}
