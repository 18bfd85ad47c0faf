package game;

import app.main.GameCanvas;
import app.main.Registry;
import app.main.StringTable;

import java.util.Vector;

/**
 * The game screen: the world overlay (WorldOverlay) with its tokens and timers, and the messages
 * queued for it.
 */
public final class CommandMenu extends Actor {

    /** The page chosen in the menu. */
    public static String selectedOption;

    /** Index of the level (page) the game runs. */
    public static int levelIndex;

    /** Set when a session task was started from the menu. */
    public boolean confirmed;

    /** How many of the queued messages the screen shows, newest last. */
    public static final int MAX_LINES = 8;

    public CommandMenu() {
    }

    /** A queued message as a line: a text, a task's value, or a message's code. */
    private static String lineOf(Object message) {
        if (message instanceof Object[]) {
            return String.valueOf(((Object[]) message)[0]);
        }
        if (message instanceof int[]) {
            return String.valueOf(((int[]) message)[1]);
        }
        return message instanceof String ? (String) message : null;
    }

    @Override
    public void updateSelection() {
        boolean[] keys = StringTable.getKeyStates();
        // Without a back command the right soft key returns to the previous screen.
        if (keys != null && backCommand == null && keys[GameCanvas.KEY_RIGHT_SOFT]) {
            keys[GameCanvas.KEY_RIGHT_SOFT] = false;
            GameCanvas.back();
        }
        super.updateSelection();
    }

    /** Steps the world's animation tokens (a copy: a token that ends removes itself). */
    @Override
    public void tick() {
        super.tick();
        Vector tokens = Registry.getTokens();
        SpecTable[] copy = new SpecTable[tokens.size()];
        tokens.copyInto(copy);
        for (int i = 0; i < copy.length; i++) {
            copy[i].step();
        }
    }

    /** Clears and draws the controls (paintControls), then the world overlay, its tokens, timers and messages. */
    @Override
    public void paint(ScaledGraphics g) {
        int height = StringTable.getHeight();
        g.setColor(0x000000);
        paintControls(g);
        WorldOverlay.drawFirst(g);
        WorldOverlay.drawSecond(g);
        Vector tokens = Registry.getTokens();
        for (int i = 0; i < tokens.size(); i++) {
            ((SpecTable) tokens.elementAt(i)).paint(g);
        }
        TaskRunner.drawTimers(g);
        // The messages queued for the game screen (Platform.getSlot()), until the menu flushes them.
        Vector queue = Platform.getSlot();
        Object[] messages;
        synchronized (queue) {
            messages = new Object[queue.size()];
            queue.copyInto(messages);
        }
        FontFace font = FontFace.plain();
        int lineHeight = font.height() + 2;
        int first = Math.max(0, messages.length - MAX_LINES);
        int y = height - 4 - lineHeight * (messages.length - first);
        for (int i = first; i < messages.length; i++) {
            font.drawString(g, lineOf(messages[i]), 4, y, 0);
            y += lineHeight;
        }
    }
}
