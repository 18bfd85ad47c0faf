package game;

import java.util.Vector;

/** A labelled list; BitmapFont.wrapText collects its lines in one. */
public final class ArrayBuffer extends Vector {
    public String label;

    public ArrayBuffer(String label) {
        this.label = label;
    }
}
