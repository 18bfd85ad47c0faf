package game;

import app.main.GameCanvas;
import app.main.Registry;
import app.main.StringTable;

import java.util.Vector;

/**
 * The chooser that Clock.addItem puts up for a menu list (events 5 and 8): the list's label over
 * its items. The group's count is the selected item, so the menu's code sets where the selection
 * starts and reads where it ended. Up and down move it and wrap, fire chooses it (the screen shown
 * before comes back and the item sends its event), the right soft key goes back (Actor).
 */
public final class ListScreen extends Actor {

    public final Group group;

    /** The list's items (FontSpec). */
    public final Vector items;

    public ListScreen(Group group, Vector items) {
        this.group = group;
        this.items = items;
    }

    @Override
    public void updateSelection() {
        boolean[] keys = StringTable.getKeyStates();
        int n = items.size();
        if (n > 0) {
            if (keys[GameCanvas.KEY_DOWN]) {
                keys[GameCanvas.KEY_DOWN] = false;
                group.count = (group.count + 1) % n;
            }
            if (keys[GameCanvas.KEY_UP]) {
                keys[GameCanvas.KEY_UP] = false;
                group.count = (group.count + n - 1) % n;
            }
            if (keys[GameCanvas.KEY_FIRE] && group.count >= 0 && group.count < n) {
                keys[GameCanvas.KEY_FIRE] = false;
                GameCanvas.back();
                ((FontSpec) items.elementAt(group.count)).fire();
            }
        }
        super.updateSelection();
    }

    @Override
    public void paint(ScaledGraphics g) {
        int width = Registry.getWidth();
        g.fillRect(0, 0, width, StringTable.getHeight(), 0x000000);
        FontFace font = FontFace.plain();
        int lineHeight = font.height() + 4;
        int y = 8;
        if (items instanceof BoundedList) {
            font.drawString(g, BoundedList.labelOf(items), width / 2, y, 2);
        }
        for (int i = 0; i < items.size(); i++) {
            y += lineHeight;
            if (i == group.count) {
                g.fillRect(0, y - 2, width, lineHeight, Bits.SELECTED_COLOR);
            }
            font.drawString(g, ((FontSpec) items.elementAt(i)).text, width / 2, y, 2);
        }
    }
}
