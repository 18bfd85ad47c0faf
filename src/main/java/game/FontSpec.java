package game;

/**
 * A menu item: its text, where it is drawn and the event it sends. Choosing it calls
 * {@code sink.onEvent(code, payload)}.
 */
public final class FontSpec {

    /** Text drawn for the item. */
    public String text;

    /** Second text shown with the item (for example a value beside an option). */
    public String label;

    public EventSink sink;
    public int code;
    public Object payload;

    /** Position and size, set by the screen's layout. */
    public int x;
    public int y;
    public int width;
    public int height;

    /** Horizontal start of a centred slot (Bootstrap.initSlots). */
    public int textX;

    /** Horizontal position of a placed label. */
    public int labelX;

    /** Vertical position of a placed label. */
    public int headerY;

    /** Lower vertical position of a placed label. */
    public int footerY;

    /** Vertical position the item moves to. */
    public int originY;

    /** Step per frame of that move. */
    public int speedY;

    /**
     * Shown as selected: Bootstrap.tick sets it on the selected slot only; startGame and resetMenu set
     * it on the default tile. Bits.render draws such an item on a bar.
     */
    public boolean highlighted;

    /** A disabled item is drawn but sends no event. */
    public boolean disabled;

    /** Set when the item was chosen; cleared by the next choice check. */
    public boolean chosen;

    public FontSpec(String text, EventSink sink, int code, Object payload) {
        this.text = text;
        this.sink = sink;
        this.code = code;
        this.payload = payload;
    }

    /**
     * Chooses the item: sends its code and payload to its sink. Returns whether it was sent.
     */
    public boolean fire() {
        if (disabled || sink == null) {
            return false;
        }
        chosen = true;
        sink.onEvent(code, payload);
        return true;
    }

    /**
     * Whether the point lies inside the item's box.
     */
    public boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }
}
