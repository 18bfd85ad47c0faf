package game;

import app.main.GameCanvas;
import app.main.Registry;
import app.main.StringTable;

import java.util.Vector;

/**
 * The game screen: the world overlay (cacheWarm) with its tokens and timers, the messages sent to
 * it and a list of commands to choose with up, down and fire.
 */
public final class CommandMenu extends Actor {

    /** The page chosen in the menu. */
    public static String selectedOption;

    /** Index of the level (page) the game runs. */
    public static int labelY;

    /** Set when a session task was started from the menu. */
    public boolean confirmed;

    /** Message lines, oldest first; at most MAX_LINES are kept. */
    public final Vector lines = new Vector();

    /** Commands (FontSpec) the player can choose. */
    public final Vector items = new Vector();

    /** Index of the highlighted command. */
    public int cursor;

    public static final int MAX_LINES = 8;

    public CommandMenu() {
    }

    public void addLine(String text) {
        if (text == null) {
            return;
        }
        lines.addElement(text);
        while (lines.size() > MAX_LINES) {
            lines.removeElementAt(0);
        }
    }

    public void clearLines() {
        lines.removeAllElements();
    }

    public void addItem(FontSpec item) {
        if (item != null) {
            items.addElement(item);
        }
    }

    @Override
    public void updateSelection() {
        boolean[] keys = StringTable.getKeyStates();
        if (keys != null) {
            int n = items.size();
            if (keys[GameCanvas.KEY_DOWN]) {
                keys[GameCanvas.KEY_DOWN] = false;
                if (n > 0) {
                    cursor = (cursor + 1) % n;
                }
            }
            if (keys[GameCanvas.KEY_UP]) {
                keys[GameCanvas.KEY_UP] = false;
                if (n > 0) {
                    cursor = (cursor + n - 1) % n;
                }
            }
            if (activeTile == null && keys[GameCanvas.KEY_FIRE]) {
                keys[GameCanvas.KEY_FIRE] = false;
                if (cursor >= 0 && cursor < n) {
                    ((FontSpec) items.elementAt(cursor)).fire();
                }
            }
            // Without a back command the right soft key returns to the previous screen.
            if (backCommand == null && keys[GameCanvas.KEY_RIGHT_SOFT]) {
                keys[GameCanvas.KEY_RIGHT_SOFT] = false;
                GameCanvas.back();
            }
        }
        super.updateSelection();
    }

    /** Steps the world's animation tokens (a copy: a token that ends removes itself). */
    @Override
    public void tick() {
        super.tick();
        Vector tokens = Registry.getEntities();
        SpecTable[] copy = new SpecTable[tokens.size()];
        tokens.copyInto(copy);
        for (int i = 0; i < copy.length; i++) {
            copy[i].step();
        }
    }

    /** Clears and draws the controls (processInput), then the world overlay, its tokens and timers. */
    @Override
    public void paint(ScaledGraphics g) {
        int width = Registry.getWidth();
        int height = StringTable.getHeight();
        g.setColor(0x000000);
        processInput(g);
        cacheWarm.drawFirst(g);
        cacheWarm.drawSecond(g);
        Vector tokens = Registry.getEntities();
        for (int i = 0; i < tokens.size(); i++) {
            ((SpecTable) tokens.elementAt(i)).process(g);
        }
        TaskRunner.dispatchEntries(g);
        FontFace font = FontFace.plain();
        int lineHeight = font.height() + 2;
        int y = height - 4 - lineHeight * (lines.size() + items.size());
        for (int i = 0; i < lines.size(); i++) {
            font.drawString(g, (String) lines.elementAt(i), 4, y, 0);
            y += lineHeight;
        }
        for (int i = 0; i < items.size(); i++) {
            FontSpec item = (FontSpec) items.elementAt(i);
            if (i == cursor) {
                g.fillRect(0, y, width, lineHeight, 0x303030);
            }
            font.drawString(g, item.text, 8, y, 0);
            y += lineHeight;
        }
    }
}
