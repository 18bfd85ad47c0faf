package game;

import java.util.Vector;

/** The links (IntTriple) leaving one area, as RouteWalker looks them up by area id. */
public final class Bucket extends Vector {
}
