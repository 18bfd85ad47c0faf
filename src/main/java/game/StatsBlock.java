package game;

import app.main.GameCanvas;
import app.main.Registry;
import app.main.StringTable;
import app.main.World;

/**
 * The stats screen: the player's name and numbers (level, health, mana, attack, defense, speed,
 * experience), one row each, scrolled with up and down; the right soft key goes back.
 */
public final class StatsBlock extends Actor {

    /** First row shown. */
    public int scroll;

    public StatsBlock() {
    }

    /**
     * The rows for a world thing: name, level, health/max, mana/max, attack, defense, speed,
     * experience/max.
     */
    public static String[] rowsOf(CacheValue v) {
        if (v == null) {
            return new String[0];
        }
        return new String[] {
            v.name != null ? v.name : "",
            String.valueOf(v.level),
            v.health + "/" + v.maxHealth,
            v.mana + "/" + v.maxMana,
            String.valueOf(v.attack),
            String.valueOf(v.defense),
            String.valueOf(v.speed),
            v.experience + "/" + v.maxExperience
        };
    }

    @Override
    public void updateSelection() {
        boolean[] keys = StringTable.getKeyStates();
        if (keys != null) {
            int rows = rowsOf(World.player()).length;
            if (keys[GameCanvas.KEY_DOWN]) {
                keys[GameCanvas.KEY_DOWN] = false;
                if (scroll < rows - 1) {
                    scroll++;
                }
            }
            if (keys[GameCanvas.KEY_UP]) {
                keys[GameCanvas.KEY_UP] = false;
                if (scroll > 0) {
                    scroll--;
                }
            }
            if (backCommand == null && keys[GameCanvas.KEY_RIGHT_SOFT]) {
                keys[GameCanvas.KEY_RIGHT_SOFT] = false;
                GameCanvas.back();
            }
        }
        super.updateSelection();
    }

    @Override
    public void paint(ScaledGraphics g) {
        int width = Registry.getWidth();
        int height = StringTable.getHeight();
        g.fillRect(0, 0, width, height, 0x000000);
        String[] rows = rowsOf(World.player());
        FontFace font = FontFace.plain();
        int lineHeight = font.height() + 2;
        int y = 4;
        for (int i = scroll; i < rows.length && y + lineHeight <= height; i++) {
            font.drawString(g, rows[i], 4, y, 0);
            y += lineHeight;
        }
    }
}
