package game;

import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;

public final class ShortBuffers {

	private static void configure(PacketBuffer buf, int mode) {
		try {
			BlockRecord block = Bytes.decodeRef(Bytes.readByte(StringTable.getBuffer(buf)));
			// An unknown block stops decoding here and leaves the rest of the buffer unread.
			if (block == null) {
				return;
			}

			if (mode == 10) {
				int x1 = Platform.readShort(StringTable.getBuffer(buf)) & 0xFFFF;
				int y1 = Platform.readShort(StringTable.getBuffer(buf)) & 0xFFFF;
				// 65535 (0xFFFF after masking) means no y value, so only endX changes and endY
				// keeps its old value.
				if (y1 != 65535) {
					int size = (ThreadUtil.spanOf(ThreadUtil.getLeft(block), Registry.getTop(block), Bits.getRight(block), StringTable.getBottom(block)));
					if (size > 100) {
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
			int[] ints = null;
			int count;
			if (mode >= 11 && mode <= 20) {
				// read blocks; the count is a signed byte
				count = Bytes.readByte(StringTable.getBuffer(buf));
				// A negative count throws NegativeArraySizeException here, which the catch below
				// reports.
				blocks = new CacheValue[count];
				ints = new int[count];
				for (int z = 0; z < count; ++z) {
					int packed = Registry.readInt(StringTable.getBuffer(buf));
					blocks[z] = null;
					if (packed != Platform.isSame(Registry.newBlock())) {
						blocks[z] = Clock.fromBuffer(packed);
					} else {
						blocks[z] = Registry.newBlock();
					}


					int id = Registry.readInt(StringTable.getBuffer(buf));
					ints[z] = id;
				}

				// Modes 11 to 20 map to orientations 1 to 10; for example, mode 13 gives 3.
				int orientation = mode - 10;
				int endState = Bytes.readByte(StringTable.getBuffer(buf)) & 0xFF;
				applyWithBytes(block, blocks, ints, (byte) orientation, (byte) endState);
			}

			if (mode == 21) {
				int minU = Platform.readShort(StringTable.getBuffer(buf)) & 0xFFFF;
				int minV = Platform.readShort(StringTable.getBuffer(buf)) & 0xFFFF;
				block.endX = (short) minU;
				block.endY = (short) minV;
				block.state = 4;
			}

			if (mode == 23) {
				block.state = 0;
			}
		} catch (Exception e) {
			Clock.report(e);
		}
	}
}
