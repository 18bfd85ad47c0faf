package game;

/**
 * An animation template: its frames in order (each a ClipData with its image name and offset).
 * Token plays one; LevelRecord keeps one as its footer.
 */
public final class EntryTable {

    public int id;
    public String name;
    public ClipData[] frames;

    public EntryTable(int id, String name, ClipData[] frames) {
        this.id = id;
        this.name = name;
        this.frames = frames != null ? frames : new ClipData[0];
    }
}
