package game;

/**
 * A thing of the game world (the player, a monster, another player, an item on the ground): its
 * name, stats, position and the things it points at.
 */
public final class CacheValue {

    /** Which of the two config slots was written last (ConfigLoader.updateFlag). */
    public static boolean flag;

    public int id;
    public int key;
    public int kind;
    public int state;
    public String name;

    public int level;
    public int health;
    public int maxHealth;
    public int mana;
    public int maxMana;
    public int attack;
    public int defense;
    public int speed;
    public int experience;
    public int maxExperience;

    public int weight;
    public int cost;

    public int x;
    public int y;
    public int areaId;
    public long expiry;

    public boolean removed;
    public boolean friendly;
    public boolean fighting;

    /** What it is fighting. */
    public CacheValue target;

    /** For the player: the thing selected, about to be acted on, under the cursor and followed. */
    public CacheValue selected;
    public CacheValue pending;
    public CacheValue hovered;
    public CacheValue tracked;

    public CacheValue() {
        this.maxExperience = 1;
    }

    public CacheValue(int id) {
        this();
        this.id = id;
        this.key = id;
    }

    public CacheValue(int id, String name) {
        this(id);
        this.name = name;
    }

    public boolean isAlive() {
        return !removed && health > 0;
    }
}
