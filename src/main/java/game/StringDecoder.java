/*
 * Recovers strings in two ways. decodeString derives two keys from ThreadUtil.baseKey over fifteen
 * rounds, maps nibble pairs through the first key and XORs with the second. decodeChars XORs each
 * short in a slice with one key, and decode and getText both delegate to it. loadImage wraps
 * XorImageLoader with a 1x1 fallback, and the remaining int getters return constants.
 */
package game;

import app.main.StringTable;
import app.main.ThreadUtil;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
	
	public static String decodeString(String str) {
		int i = 0;
		String currKey1 = ThreadUtil.baseKey();
		String currKey2 = ThreadUtil.baseKey();
		// Build both keys over 15 rounds
		while (i < 0xf) { 
			currKey1 = Platform.appendAndGet(Clock.append(new StringBuffer(), currKey1), Platform.keyPart(i));
			currKey2 = Platform.bufferToString(Logger.append(Clock.append(new StringBuffer(), currKey2), (int)(StringTable.keyFactor() * 10) ^ i));
			i++;
		}
		// Each pair of input chars is looked up in the first key as two nibbles of one byte
		ByteArrayOutputStream s = new ByteArrayOutputStream(ThreadUtil.length(str) / 0x2);
		// The first char's index in currKey1 becomes the high nibble and the second the low, so
		// indices 3 and 10 give byte 0x3A.
		int x = 0;
		while (x < ThreadUtil.length(str)) {
			Nodes.write(s, (int)(ThreadUtil.indexOf(currKey1, Platform.charAt(str, x))) << 4 |
				(int)(ThreadUtil.indexOf(currKey1, Platform.charAt(str, x + 0x1))));
			x = x + 0x2;
		}
		byte[] array = Platform.toByteArray(s);
		// keyLen must be nonzero, or the modulo below throws ArithmeticException.
		int keyLen = ThreadUtil.length(currKey2);
		// XOR the decoded bytes with the second key, repeating it as needed
		for (int i2 = 0, n = array.length; i2 < n; i2++) {
			// Byte i2 uses key char i2 % keyLen, so with keyLen 4, byte 5 uses char 1.
			array[i2] = (byte) (((int) array[i2]) ^ Platform.charAt(currKey2, i2 % keyLen));
		}
		int i2 = 0;
		while (i2 < array.length) {
			i2 = ThreadUtil.length(ThreadUtil.baseKey()) + 0x1;
		}
		return new String(array);
	}

	public static String decodeChars(short[] chars, int offset, int len, int key) {
		// Each char is the short at offset + i XORed with key, truncated to 16 bits; offset + len
		// must not exceed chars.length.
		char[] out = new char[len];
		for (int i = 0; i < len; i++) {
			out[i] = (char) (chars[offset + i] ^ key);
		}
		return new String(out);
	}

	public static int hashConstant() {
		return 0x1aaf0f ^ ThreadUtil.hashOf((Object) "\u06e1\u06e3\u06e6");
	}

	public static boolean enabled = true;

	

	public static void clearStatics() {
	}
	static {
		Static.regClass(146);
	
	// Runs inside the static initializer right after registration, so it executes once per class
	// load.
	initStatics();
	}
	public static void initStatics() {
}
             

	public static int available() {
		return 0;
	}

	public static int check() {
		return 1;
	}

	public static int checkState() {
		return 1;
	}

	public static int getCount() {
		return 1;
	}

	public static int getFlag() {
		return 1;
	}

	public static int getKeyState() {
		return 1;
	}

	public static int getLength() {
		return 1;
	}

	public static int getState() {
		return 1;
	}

	public static int guardValue() {
		return 1;
	}

	public static int status() {
		return 1;
	}

	public static String decode(short[] table, int offset, int len, int key) {
		return decodeChars(table, offset, len, key);
	}

	public static String getText(short[] table, int offset, int len, int key) {
		return decodeChars(table, offset, len, key);
	}

	/** A missing image gives a blank placeholder, never null. */
	public static javax.microedition.lcdui.Image loadImage(Object name) {
		// A name that is not a String fails here with ClassCastException.
		javax.microedition.lcdui.Image image = XorImageLoader.loadImage((String) name);
		return image != null ? image : javax.microedition.lcdui.Image.createImage(1, 1);
	}
}
