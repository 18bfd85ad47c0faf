/*
 * An animated sprite at a grid position that plays a template's frames and then removes itself.
 * spawn builds a token from a template and adds it to the registry's token list. step advances the
 * frame and counts down passes, taking the token off that same list when none remain. paint draws
 * the current frame at the grid position plus that frame's offsets. The static accessors read
 * fields only when another class's state check passes, and otherwise return 0 or null.
 */
package game;

import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;

public final class Token
extends SpecTable {
    /**
     * Source of the frames array, which sets the animation length and supplies each drawn image.
     */
    private EntryTable template;
    /**
     * Index into the template's frames that paint reads; step sets it back to 0 at the end of each
     * pass that is not the last.
     */
    private int frame;
    private int gridX;
    private int gridY;
    /**
     * Remains 0 until spawn sets it, so a token built any other way is removed at the end of its
     * first pass.
     */
    private short passesLeft = 0;

    static {
        Static.regClass(24);
        Token.initStatics();
    }

    public static void initStatics() {
    }

    // The template number is 1-based; the token plays its animation twice before removing itself.
    public static void spawn(int templateNumber, int gridX, int gridY) {
        Token token = new Token();
        // Index templateNumber - 1, so spawn(1, ...) uses templates[0]; a template number of 0
        // throws ArrayIndexOutOfBoundsException.
        token.template = StringTable.getTemplates()[templateNumber - 1];
        token.gridX = gridX;
        token.gridY = gridY;
        token.passesLeft = 2;
        // Adds the token to the same registry list that step removes it from.
        ThreadUtil.addItem(Registry.getTokens(), token);
    }

    /**
     * Each accessor casts its argument to Token, so a non-Token argument throws ClassCastException
     * when the state check passes.
     */
    public static short getPassesLeft(Object o) {
        return StringDecoder.getState() >= 0 ? ((Token)o).passesLeft : 0;
    }

    public static int getGridX(Object o) {
        return Platform.getState() <= 0 ? ((Token)o).gridX : 0;
    }

    public static EntryTable getTemplate(Object o) {
        return Platform.getState() < 0 ? ((Token)o).template : null;
    }

    public static int getFrame(Object o) {
        return Logger.getState() >= 0 ? ((Token)o).frame : 0;
    }

    public static int getGridY(Object o) {
        return StringTable.getState() < 0 ? ((Token)o).gridY : 0;
    }

    @Override
    public final void step() {
        if (0L == 0L) {
            this.frame = Token.getFrame(this) + 1;
            // Reaching the frame count ends one pass. With a 4-frame template and 2 passes, the 4th
            // step resets to frame 0 and the 8th step removes the token.
            if (Token.getFrame(this) >= Nodes.getFrames(Token.getTemplate(this)).length) {
                this.passesLeft = (short)(Token.getPassesLeft(this) - 1);
                if (Token.getPassesLeft(this) <= 0) {
                    Platform.removeItem(Registry.getTokens(), this);
                } else {
                    this.frame = 0;
                }
            }
        } else {
            this.frame = Token.getFrame(this) + 1;
            if (Token.getFrame(this) >= Nodes.getFrames(Token.getTemplate(this)).length) {
                this.frame = 0;
            }
            if (StringTable.getTicks() > 0L) {
                Platform.removeItem(Registry.getTokens(), this);
            }
        }
    }

    @Override
    public final void paint(ScaledGraphics scaledGraphics) {
        if (Logger.getSelectedIndex() == 1) {
            KeyRepeatEvent.counter = Registry.getCounter() + 1;
        }
        if (Registry.getCounter() < 8) {
            int x = Token.getGridX(this);
            // Draw position is the grid position plus the current frame's offsets: grid (10, 20)
            // with frame offsets (-3, 4) draws at (7, 24).
            int offsetX = Clock.getOffsetX(Nodes.getFrames(Token.getTemplate(this))[Token.getFrame(this)]);
            int y = Token.getGridY(this);
            int offsetY = Platform.getOffsetY(Nodes.getFrames(Token.getTemplate(this))[Token.getFrame(this)]);
            Logger.drawImage(scaledGraphics, Registry.getImage(Nodes.getFrames(Token.getTemplate(this))[Token.getFrame(this)]), x + offsetX, y + offsetY, 0, 3);
        }
    }

    public static void clearStatics() {
    }
}
