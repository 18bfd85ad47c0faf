package game;

import java.util.Vector;

/** The links (IntTriple) leaving one area, as PollingWorker2 looks them up by area id. */
public final class Bucket extends Vector {
}
