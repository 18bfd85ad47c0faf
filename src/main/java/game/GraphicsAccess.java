/*
 * Unwraps a ScaledGraphics to the Graphics it draws through.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class GraphicsAccess {
    public static Graphics getGraphics(Object g) { return ((ScaledGraphics) g).graphics; }
}
