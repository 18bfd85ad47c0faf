/*
 * Holds one fixed clip flag: getFlag always returns 1.
 */
package game;

public final class ClipState {
    public static int getFlag() { return 1; }
}
