/*
 * Gives each instance a three-slot int array. When the class initializes, it registers with Static
 * and then runs initStatics, which fills three local tables index by index. clearStatics has no
 * static state to reset.
 */
package game;

public final class DecodeTables {
    /**
     * Zero-filled on construction, and nothing in this class writes to it.
     */
    public int[] slots = new int[3];

    static {
        Static.regClass(42);
        initStatics();
    }

    public static void initStatics() {
        // Only the listed indices are set and the rest keep Java's default zero, so pattern[0],
        // pattern[4] and lengths[0] to lengths[2] are zero.
        byte[] pattern = new byte[25];
        pattern[1] = 1;
        pattern[2] = 2;
        pattern[3] = 1;
        pattern[5] = 1;
        pattern[6] = 2;
        pattern[7] = 1;
        pattern[9] = 1;
        pattern[10] = 2;
        pattern[11] = 1;
        pattern[13] = 1;
        pattern[14] = 2;
        pattern[15] = 1;
        pattern[17] = 1;
        pattern[18] = 2;
        pattern[19] = 1;
        pattern[21] = 1;
        pattern[22] = 2;
        pattern[23] = 1;
        int[] offsets = new int[18];
        // offsets[0] stays zero, so the values climb strictly from 0 to 370 across all 18 entries.
        offsets[1] = 15;
        offsets[2] = 37;
        offsets[3] = 52;
        offsets[4] = 75;
        offsets[5] = 105;
        offsets[6] = 127;
        offsets[7] = 142;
        offsets[8] = 165;
        offsets[9] = 195;
        offsets[10] = 217;
        offsets[11] = 232;
        offsets[12] = 255;
        offsets[13] = 285;
        offsets[14] = 307;
        offsets[15] = 322;
        offsets[16] = 345;
        offsets[17] = 370;
        int[] lengths = new int[16];
        lengths[3] = 7;
        lengths[4] = 6;
        lengths[5] = 6;
        lengths[6] = 6;
        lengths[7] = 2;
        lengths[8] = 2;
        lengths[9] = 3;
        lengths[10] = 3;
        lengths[11] = 4;
        lengths[12] = 5;
        lengths[13] = 5;
        lengths[14] = 5;
        lengths[15] = 1;
    }

    public static void clearStatics() {
    }

}
