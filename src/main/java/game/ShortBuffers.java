/*
 * Keeps a static table of shorts, and per-object state for two points that start at an origin and
 * carry speed, color and timing values, alongside static entry points that read packet data and
 * pass it on to block records, panels and platform calls. The class registers itself and fills the
 * table when it loads; clearStatics drops the table. Most static methods first test a state or
 * mode value and only then cast their Object arguments to concrete types, so callers must pass
 * objects of those types. applyAtIndex leads into applyBlockUpdate, which can hand decoded entity
 * lists to applyWithBytes.
 */
package game;

import app.main.Registry;
import app.main.Session;
import app.main.StringTable;
import app.main.ThreadUtil;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class ShortBuffers {
    static {
        // Runs once at class load, before initStatics fills the table.
        Static.regClass(124);
        initStatics();
    }

    /**
     * Declared after the static block with no initializer. Adding an initializer here would run
     * after initStatics and overwrite the filled table.
     */
    private static short[]  shortArray;

    int         sessionId;
    int         position;
    int         speedX;
    int         originX;
    int         frameCount;
    int         pointCount;
    int         originY;
    int         speedY;
    int         phase;
    int         color;
    float       scale;
    long        lastTime;
    long        interval;
    boolean     running;
    int[]       xPoints;
    int[]       yPoints;

    /**
     * Each call builds a new array and replaces the shared one, so running it again after
     * clearStatics brings the table back.
     */
    public static void initStatics() {
        shortArray = new short[]{1242, 1216, 1241, 1225, 1164, 1221, 1169, 1164, 698, 699, 701, 756, 695, 700, 673, 685,
                689, 698, 756, 745, 756, 2626, 2652, 2639, 2572, 2661, 2664, 2577, 2572, 2738, 2724, 2741, 2753, 2737,
                2734, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738,
                2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738,
                2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738, 2738,
                2738, 2738, 2738, 2738, 2738, 2738, 2706, 2706, 2753, 2713, 2780, 2753, 2553, 2464, 2532, 2553, 2633,
                2626, 2635, 2682, 2629, 2649, 2583, 2570, 2281, 2276, 2285, 2296, 2237, 2253, 2290, 2286, 2208, 2237,
                2755, 2776, 2783, 2759, 2736, 2769, 2772, 2736, 2784, 2789, 2802, 2812, 2809, 2803, 2736, 2777, 2772,
                2733, 2736, 2707, 2703, 2690, 2714, 2694, 2705, 2730, 2727, 2782, 2755, 485, 438, 430, 428, 425, 425,
                396, 385, 504, 485, 1421, 1423, 1412, 1410, 1448, 1423, 1420, 1412, 1449, 1444, 1501, 1472, 3297, 3250,
                3242, 3240, 3245, 3245, 3208, 3205, 3324, 3297, 1207, 1204, 1204, 1266, 1179, 1174, 1263, 1266, 838,
                838, 838, 838, 838, 838, 838, 838, 838, 838, 838, 838, 838, 838, 838, 778, 776, 799, 770, 772, 773, 813,
                775, 778, 780, 858, 849, 843, 843, 374, 364, 374, 1374, 1293, 1303, 2125, 2125, 2062, 2059, 2049, 2060,
                2058, 2135, 2125, 1281, 1281, 1281, 1384, 1381, 1352, 1356, 1344, 1350, 1348, 1383, 1357, 1344, 1350,
                1307, 1281, 911, 909, 909, 2480, 2465, 2483, 2483, 2150, 2170, 2149, 2170, 2144, 873, 879, 889, 878,
                861, 883, 627, 623, 624, 623, 629, 2887, 2891, 2898, 2826, 2906, 2891, 2893, 2895, 2839, 2826, 2763,
                2696, 2718, 2713, 2713, 2763, 2715, 2698, 2700, 2702, 2774, 2763};
    }

    public ShortBuffers() { }

    /**
     * The 0xFF0000 default set first is replaced by the color argument at the end, and lastTime is
     * set to zero and then to Clock.currentTime(), so only the later values remain.
     */
    public ShortBuffers(final int originX, final int originY,
                   final int speedX,
                   final int speedY,
                   final int color) {
        this.phase = 0;
        this.color = 0xFF0000;
        this.lastTime = 0;
        this.interval = 150;
        this.running = true;
        xPoints = new int[2];
        yPoints = new int[2];
        this.originY = originY;
        this.originX = originX;
        this.scale = 1.0f;
        this.speedX = speedX;
        this.speedY = speedY;
        sessionId = Session.currentId();
        this.position = Clock.currentPosition();
        this.lastTime = Clock
                .currentTime();
        // Every stored point starts at the origin.
        for (int i = 0; i < 2; i++) {
            // getXPoints returns null when Registry.checkStatus() is negative, and getYPoints
            // returns null unless Clock.checkPhase() is negative; in those states this indexing
            // throws NullPointerException.
            getXPoints(this)[i] =
                    originX;
            getYPoints(this)[i] =
                    originY;
        }
        this.color = color;
    }

    public static void drawPoint(final Graphics graphics,
                              final int x,
                              final int y,
                              final int color) {
        // color reaches drawing only through DrawState, so this call comes before Renderer.draw.
        DrawState.set(graphics, color);
        Renderer.draw(graphics, x, y, 1, 2);
    }

	/**
	 * Reads one byte, resolves it to a BlockRecord and stops on null before reading anything else.
	 * Mode 10 and mode 21 each read two shorts, modes 11 to 20 read an entity list, and mode 23
	 * only resets state. Other modes read nothing more. Any Exception is passed to Clock.report
	 * and swallowed, so the buffer may be left in the middle of a record.
	 */
	private static void applyBlockUpdate(PacketBuffer buf, int mode) {
		try {
			BlockRecord block = Bytes.decodeRef(Bytes.readByte(StringTable.getBuffer(buf)));
			if (block == null) {
				return;
			}

			if (mode == 10) {
				// The mask turns the signed short into 0..65535, so a raw -1 becomes 65535, which
				// is the value tested next.
				int x1 = Platform.readShort(StringTable.getBuffer(buf)) & 0xFFFF;
				int y1 = Platform.readShort(StringTable.getBuffer(buf)) & 0xFFFF;
				// A y of 65535 updates only endX and leaves endY as it was.
				if (y1 != 65535) {
					int span = ThreadUtil.spanOf(ThreadUtil.getLeft(block), Registry.getTop(block), Bits.getRight(block), StringTable.getBottom(block));
					// The span picks which corner is written. For example, a span of 150 sets the
					// start and state 2, while a span of 100 sets the end and state 5.
					if (span > 100) {
						block.startX = (short) x1;
						block.startY = (short) y1;
						block.state = 2;
					} else {
						block.endX = (short) x1;
						block.endY = (short) y1;
						block.state = 5;
					}
				} else {
					block.endX = (short) x1;
					block.state = 5;
				}
			}

			CacheValue[] blocks = null;
			int[] ids = null;
			int count;
			if (mode >= 11 && mode <= 20) {
				// read blocks; the count is a signed byte
				count = Bytes.readByte(StringTable.getBuffer(buf));
				blocks = new CacheValue[count];
				ids = new int[count];
				for (int z = 0; z < count; ++z) {
					int entityId = Registry.readInt(StringTable.getBuffer(buf));
					blocks[z] = null;
					// An id equal to the current player's id resolves to the player object without
					// a lookup.
					if (entityId != Platform.idOf(Registry.getPlayer())) {
						blocks[z] = Clock.entityWithId(entityId);
					} else {
						blocks[z] = Registry.getPlayer();
					}


					ids[z] = Registry.readInt(StringTable.getBuffer(buf));
				}

				// Modes 11 to 20 map to orientations 1 to 10; mode 13, for example, gives 3.
				int orientation = mode - 10;
				// Read as unsigned 0..255 and then cast back to byte, so 200 arrives as -56.
				int endState = Bytes.readByte(StringTable.getBuffer(buf)) & 0xFF;
				applyWithBytes(block, blocks, ids, (byte) orientation, (byte) endState);
			}

			if (mode == 21) {
				int x = Platform.readShort(StringTable.getBuffer(buf)) & 0xFFFF;
				int y = Platform.readShort(StringTable.getBuffer(buf)) & 0xFFFF;
				block.endX = (short) x;
				block.endY = (short) y;
				block.state = 4;
			}

			if (mode == 23) {
				block.state = 0;
			}
		} catch (Exception e) {
			Clock.report(e);
		}
	}

	/**
	 * Mode 0 reads a count, that many shorts, an offset byte, an int start and one more short for
	 * setShortRange. Mode 1 reads only the count and the shorts. Any other mode consumes just the
	 * mode byte. The count check limits both lists to 0..127 values. Only IOException is caught;
	 * other exceptions reach the caller.
	 */
	private static void readShorts(PacketBuffer buffer) {
		try {
			byte mode = Bytes.readByte(StringTable.readerOf(buffer));
			if (mode == 0) {
				byte count = Bytes.readByte(StringTable.readerOf(buffer));
				if (count < 0) {
					throw new IOException("Invalid short count: " + count);
				}
				short[] values = new short[count];

				for (int index = 0; index < count; ++index) {
					values[index] = Platform.readShort(StringTable.readerOf(buffer));
				}

				byte offset = Bytes.readByte(StringTable.readerOf(buffer));
				int start = Registry.readInt(StringTable.readerOf(buffer));
				short extra = Platform.readShort(StringTable.readerOf(buffer));
				Platform.setShortRange(Platform.instance(), values, offset, start, extra);
			} else if (mode == 1) {
				byte count = Bytes.readByte(StringTable.readerOf(buffer));
				if (count < 0) {
					throw new IOException("Invalid short count: " + count);
				}
				short[] values = new short[count];

				for (int index = 0; index < count; ++index) {
					values[index] = Platform.readShort(StringTable.readerOf(buffer));
				}

				Platform.setShorts(Platform.instance(), values);
			}
		} catch (IOException e) {
			Clock.reportError(e);
		}

	}

	public static void processShorts(Object buffer) {
		if (StringDecoder.checkState() >= 0) {
			readShorts((PacketBuffer) buffer);
		}
	}

	/**
	 * This hands back the static array itself, so changes the caller makes are seen by every later
	 * reader. The result is null while the state check fails or after clearStatics.
	 */
	public static short[] getShortArray() {
		short[] result;
		if (StringDecoder.checkState() >= 0) {
			result = shortArray;
		} else {
			result = null;
		}

		return result;
	}

	/**
	 * Runs only when Platform.checkMode() is zero or below, the same gate that applyWithShorts
	 * uses.
	 */
	public static void applyToIntsA(Object target, Object values, Object ids, byte flag) {
		if (Platform.checkMode() <= 0) {
			((TargetA) target).recordsReady((CacheValue[]) values, (int[]) ids, flag);
		}

	}

	public static void applyWithShorts(Object panel, byte first, short count, short column, Object values, Object ids) {
		if (Platform.checkMode() <= 0) {
			((RightPanel) panel).recordsReady(first, count, column, (CacheValue[]) values, (int[]) ids);
		}

	}

	/**
	 * When Bytes.checkLevel() is not positive, the lists decoded by applyBlockUpdate are dropped
	 * without any report.
	 */
	public static void applyWithBytes(Object record, Object values, Object ids, byte orientation, byte endState) {
		if (Bytes.checkLevel() > 0) {
			((BlockRecord) record).recordsReady((CacheValue[]) values, (int[]) ids, orientation, endState);
		}

	}

	// The constructor fills xPoints and yPoints through these two readers.
	public static int[] getXPoints(Object owner) {
		int[] result;
		if (Registry.checkStatus() >= 0) {
			result = ((ShortBuffers) owner).xPoints;
		} else {
			result = null;
		}

		return result;
	}

	public static int[] getYPoints(Object owner) {
		int[] result;
		// This gate needs a negative phase, the opposite sign from the status test in getXPoints.
		if (Clock.checkPhase() < 0) {
			result = ((ShortBuffers) owner).yPoints;
		} else {
			result = null;
		}

		return result;
	}

	/**
	 * When Registry.checkStatus() is negative, nothing is read, so the buffer's position does not
	 * change.
	 */
	public static void applyAtIndex(Object buffer, int mode) {
		if (Registry.checkStatus() >= 0) {
			applyBlockUpdate((PacketBuffer) buffer, mode);
		}

	}

	public static void applyToIntsB(Object target, Object values, Object ids, byte flag) {
		if (Registry.checkStatus() >= 0) {
			((TargetB) target).recordsReady((CacheValue[]) values, (int[]) ids, flag);
		}

	}

	public static void applyToIntsC(Object target, Object values, Object ids, byte flag) {
		if (StringDecoder.checkState() >= 0) {
			((TargetC) target).recordsReady((CacheValue[]) values, (int[]) ids, flag);
		}

	}

	/**
	 * After this call, getShortArray returns null even when its state check passes, until
	 * initStatics runs again.
	 */
	public static void clearStatics() {
		shortArray = null;
	}
}
