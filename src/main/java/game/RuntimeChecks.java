/*
 * Casts untyped arguments to Hashtable or StringBuffer and reads their size or text; level is
 * fixed at -1.
 */
package game;

import java.util.Hashtable;

public final class RuntimeChecks {
    public static int level() { return -1; }

    public static int sizeOf(Object table) { return ((Hashtable) table).size(); }

    public static String text(Object buffer) { return ((StringBuffer) buffer).toString(); }
}
