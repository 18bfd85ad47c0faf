package game;

import java.util.Hashtable;

/**
 * Keeps the ids of the classes that have run their static initialiser ({@code regClass(N)} at
 * the top of each class's static block).
 */
public final class Static {

    private static final Hashtable registered = new Hashtable();

    /**
     * Records the class id as registered; registering an id again keeps one entry.
     */
    public static void regClass(int id) {
        registered.put(new Integer(id), Boolean.TRUE);
    }
}
