package game;

import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;

public final class Token
extends SpecTable {
    private EntryTable template;
    private int frame;
    private int gridX;
    private int gridY;
    private short delay = 0;

    static {
        Static.regClass(24);
        Token.initStatics();
    }

    public static void initStatics() {
    }

    // The template number is 1-based; the token plays its animation twice before removing itself.
    public static void spawn(int frame, int gridX, int gridY) {
        Token token = new Token();
        // Index frame - 1, so spawn(1, ...) uses templates[0]; a frame of 0 throws
        // ArrayIndexOutOfBoundsException.
        token.template = StringTable.getTemplates()[frame - 1];
        token.gridX = gridX;
        token.gridY = gridY;
        token.delay = 2;
        ThreadUtil.addItem(Registry.getEntities(), token);
    }

    public static short getDelay(Object o) {
        return StringDecoder.getState() >= 0 ? ((Token)o).delay : 0;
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
            // Reaching the frame count ends one pass. With a 4-frame template and delay 2, the 4th
            // step resets to frame 0 and the 8th step removes the token.
            if (Token.getFrame(this) >= Nodes.getFrames(Token.getTemplate(this)).length) {
                this.delay = (short)(Token.getDelay(this) - 1);
                if (Token.getDelay(this) <= 0) {
                    Platform.removeItem(Registry.getEntities(), this);
                } else {
                    // Resetting here keeps the frame index in range for the next draw.
                    this.frame = 0;
                }
            }
        } else {
            this.frame = Token.getFrame(this) + 1;
            if (Token.getFrame(this) >= Nodes.getFrames(Token.getTemplate(this)).length) {
                this.frame = 0;
            }
            if (StringTable.getTicks() > 0L) {
                Platform.removeItem(Registry.getEntities(), this);
            }
        }
    }

    @Override
    public final void process(ScaledGraphics scaledGraphics) {
        if (Logger.getMode() == 1) {
            KeyRepeatEvent.counter = Registry.getCounter() + 1;
        }
        // Drawing stops once the counter reaches 8.
        if (Registry.getCounter() < 8) {
            int n = Token.getGridX(this);
            int n2 = Clock.getOffsetX(Nodes.getFrames(Token.getTemplate(this))[Token.getFrame(this)]);
            int n3 = Token.getGridY(this);
            int n4 = Platform.getOffsetY(Nodes.getFrames(Token.getTemplate(this))[Token.getFrame(this)]);
            // Each frame's own offsets shift it from the grid position, so frames can be aligned
            // individually.
            Logger.drawImage(scaledGraphics, Registry.getImage(Nodes.getFrames(Token.getTemplate(this))[Token.getFrame(this)]), n + n2, n3 + n4, 0, 3);
        }
    }

    public static void clearStatics() {
    }
}
