/*
 * Mutable record of a channel's priority, active and dirty flags, label, start and end times,
 * retry count and handler, exposed as public fields with no behavior of its own.
 */
package game;

public final class ChannelState {
    static { Static.regClass(138); initStatics(); }
    public static void initStatics() {

    }

    public int priority;
    public boolean active;
    public String label;
    public long startTime;
    public long endTime;
    public int retries;
    public CacheValue handler;
    public boolean dirty;

    public ChannelState() {
    }

    /**
     * Stores the label and finishes with priority 0x14 (20), while every other field keeps its
     * Java default.
     */
    public ChannelState(final String label) {
        this.priority = 0x46;
        this.label = label;
        this.priority = 0x14;
    }

    public static void clearStatics() {

    }
}
