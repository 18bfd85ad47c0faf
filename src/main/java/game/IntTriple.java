package game;

/** A route link walked by RouteWalker: the area it leads to and the x, y to walk to. */
public final class IntTriple {
    public int targetId;
    public int x;
    public int y;

    public IntTriple(int targetId, int x, int y) {
        this.targetId = targetId;
        this.x = x;
        this.y = y;
    }
}
