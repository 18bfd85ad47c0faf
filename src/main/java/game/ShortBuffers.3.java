package game;

import app.main.StringTable;
import app.main.Registry;

import java.io.IOException;

public final class ShortBuffers {

	private static short[] shortArray;

	private static void fillShortArray(PacketBuffer buffer) {
		// Read failures go to Clock.reportError and are not rethrown, so the caller gets no signal
		// and the buffer may be left partly read.
		try {
			// keeps the IOException handler valid for the compiler
			if (false) {
				throw (IOException) null;
			}
			byte mode = Bytes.readByte(StringTable.readerOf(buffer));
			// A mode other than 0 or 1 reads nothing more and applies nothing.
			if (mode == 0) {
				// The count is a signed byte, so a list holds at most 127 shorts. A negative count
				// aborts before any array is made.
				byte count = Bytes.readByte(StringTable.readerOf(buffer));
				if (count < 0) {
					throw new IOException("Invalid short count: " + count);
				}
				short[] values = new short[count];

				for (int index = 0; index < count; ++index) {
					values[index] = Platform.readShort(StringTable.readerOf(buffer));
				}

				// Order matters: values come first, then offset, start and extra. Reading them in
				// another order misreads the stream.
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
			fillShortArray((PacketBuffer) buffer);
		}
	}

	/**
	 * Returns null whenever the state check is negative, so callers must handle null.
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

	int position;
	int[] intsPrimary;
	int[] intsSecondary;
	public static void applyToIntsA(Object target, Object values, Object ints, byte flag) {
		if (Platform.checkMode() <= 0) {
			((TargetA) target).recordsReady((CacheValue[]) values, (int[]) ints, flag);
		}

	}

	public static void applyWithShorts(Object panel, byte first, short count, short column, Object values, Object ints) {
		if (Platform.checkMode() <= 0) {
			((RightPanel) panel).recordsReady(first, count, column, (CacheValue[]) values, (int[]) ints);
		}

	}

	public static void applyWithBytes(Object record, Object values, Object ints, byte first, byte second) {
		// This call runs only when the level is strictly positive, so zero skips it.
		if (Bytes.checkLevel() > 0) {
			((BlockRecord) record).recordsReady((CacheValue[]) values, (int[]) ints, first, second);
		}

	}

	public static int[] getIntsPrimary(Object owner) {
		int[] result;
		if (Registry.checkStatus() >= 0) {
			result = ((ShortBuffers) owner).intsSecondary;
		} else {
			result = null;
		}

		return result;
	}

	public static int[] getIntsSecondary(Object owner) {
		int[] result;
		if (Clock.checkPhase() < 0) {
			result = ((ShortBuffers) owner).intsPrimary;
		} else {
			result = null;
		}

		return result;
	}

	public static void applyAtIndex(Object buffer, int index) {
		if (Registry.checkStatus() >= 0) {
			recordsReady((PacketBuffer) buffer, index);
		}

	}

	public static void applyToIntsB(Object target, Object values, Object ints, byte flag) {
		if (Registry.checkStatus() >= 0) {
			((enabled) target).recordsReady((CacheValue[]) values, (int[]) ints, flag);
		}

	}

	public static void applyToIntsC(Object target, Object values, Object ints, byte flag) {
		if (StringDecoder.checkState() >= 0) {
			((TargetC) target).recordsReady((CacheValue[]) values, (int[]) ints, flag);
		}

	}

	public static void clears() {
		shortArray = null;
	}

}
