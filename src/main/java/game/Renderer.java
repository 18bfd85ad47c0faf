package game;

import javax.microedition.lcdui.Graphics;

/** Draws a mark in the colour DrawState.set gave the Graphics. */
public final class Renderer {

    public static void draw(Object g, int x, int y, int width, int height) { ((Graphics) g).fillRect(x, y, width, height); }
}
