/*
 * A plain holder of item data whose kind checks go through Registry.kindOf instead of reading the
 * kind field directly; the static block registers it under id 72.
 */
package game;

import app.main.Registry;

public final class ItemRecord {
    public byte kind;

    public int index;

    public int startLine;

    public int endLine;

    public String[] aliases;

    public String name;

    public String label;

    public int position;

    public Packet[] children;

    /**
     * The kind is read through Registry.kindOf.
     */
    public final boolean isKindTwo() {
        return Registry.kindOf(this) == 2;
    }

    public final boolean isKindThree() {
        // Like isKindTwo, but tests Registry.kindOf(this) against 3.
        return Registry.kindOf(this) == 3;
    }

    public static void initStatics() {

    }

    static {
        Static.regClass(72);
        initStatics();
    }

    public static void clearStatics() {
    }
}
