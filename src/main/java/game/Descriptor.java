/*
 * Stores one descriptor's fields, and replaces the passed label and tag with normalized values
 * looked up for this instance.
 */
package game;

import app.main.ThreadUtil;
import app.main.Registry;

final public class Descriptor {
    public short code = 0;
    public byte kind = 0;
    public byte flags = 0;
    public String label = null;
    public String tag = null;
    public int offset = 0;
    public short minLevel = 0;
    public short maxLevel = 0;
    public boolean enabled = false;

    static {
        Static.regClass(75);
        initStatics();
    }

    public static void initStatics() {
    }

    public Descriptor(short code, byte kind, byte flags, String label, String tag, int offset, short minLevel, short maxLevel, boolean enabled) {
        this.code = code;
        this.kind = kind;
        this.flags = flags;
        this.label = label;
        // The lookups receive this while it is still being built. At that point code, kind, flags
        // and label are set, but offset, minLevel, maxLevel and enabled still hold their zero or
        // false defaults.
        this.label = ThreadUtil.normalize(Registry.getDescriptorLabel(this));
        this.tag = tag;
        this.tag = ThreadUtil.normalize(Logger.getDescriptorTag(this));
        this.offset = offset;
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.enabled = enabled;
    }

    public static void clearStatics() {
    }

}
