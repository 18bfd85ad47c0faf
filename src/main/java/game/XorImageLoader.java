/*
 * Loads an image by building a resource path, reading a length-prefixed byte block and XOR-ing
 * each byte with a repeating key, then creating an Image from the decoded bytes. If reading,
 * decoding or image creation throws one of the caught exceptions, image stays null and it tries to
 * create the image straight from the same path. The static initializer fills the tables through
 * initStatics; clearStatics nulls them. Each accessor returns its value only when a state check
 * passes, otherwise null or zero.
 */
package game;

import app.main.Status;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class XorImageLoader {

    static {
        // Registers the class, then fills the tables so they exist before any load.
        Static.regClass(112);
        initStatics();
    }

    /**
     * Repeating XOR key; an instance's position indexes into it.
     */
    private static byte[] xorKey;

    public static void initStatics(){
        shortData = new short[]{2912, 2871};
        xorKey = new byte[]{0,0,0,0};
    }

    private static short[] shortData;

    /**
     * Next key index for one decode pass; each load makes a fresh instance, so passes never share
     * it.
     */
    private int position = 0;

    public static Image loadImage(String resourcePath) {
        // Path is the decoded prefix, then the Logger suffix, then resourcePath; the fallback
        // reuses it.
        String path = Clock.concat(Flags.bufferToString(Logger.append(new StringBuffer(StringDecoder.decode(getShortData(), 0, 2, 2895)), Logger.getSuffix())), resourcePath);
        Image image = null;
        // The resource holds a length prefix followed by image bytes XOR-ed with the repeating key
        decode: {
            byte[] imageData;
            int size;
            XorImageLoader xorImageLoader;
            try {
                DataInputStream inputStream = new DataInputStream(Status.getResourceAsStream(Status.getClassOf(Status.getInstance()), path));
                try {
                    // The array is sized from the int prefix; a negative value throws
                    // NegativeArraySizeException, which is caught.
                    size = Flags.readInt(inputStream);
                    imageData = new byte[size];
                    Flags.readFully(inputStream, imageData, 0, size);
                } finally {
                    // Closes the stream even when a read fails.
                    inputStream.close();
                }
                xorImageLoader = new XorImageLoader();
                xorImageLoader.position = 0;
            } catch (IOException | IllegalArgumentException | NullPointerException | NegativeArraySizeException e) {
                break decode;
            }
            for (int i = 0; i < size; i++) {
                byte[] key;
                int keyIndex;
                try {
                    key = getKey();
                    keyIndex = getPosition(xorImageLoader);
                    // Takes the current index, then advances past it.
                    xorImageLoader.position = keyIndex + 1;
                } catch (IllegalArgumentException | NullPointerException e) {
                    break decode;
                }
                imageData[i] = (byte) ((imageData[i] & 0xFF) ^ (key[keyIndex] & 0xFF));
                try {
                    // Wraps the index: with key length 4, after index 3 position becomes 4, and 4
                    // % 4 resets it to 0.
                    if (getPosition(xorImageLoader) >= getKey().length) {
                        xorImageLoader.position = getPosition(xorImageLoader) % getKey().length;
                    }
                } catch (IllegalArgumentException | NullPointerException e) {
                    break decode;
                }
            }
            try {
                image = createImageFromBytes(imageData, 0, size);
            } catch (IllegalArgumentException | NullPointerException e) {
                image = null;
            }
        }

        // Fall back to loading the image directly from the path
        if (image == null) {
            try {
                image = createImageFromPath(path);
            } catch (IOException e2) {
                image = null;
            }
        }
        return image;
    }

    public static Image createImageFromPath(Object path) throws IOException {
        // Returns null unless the Flags state is negative.
        if (Flags.getState() < 0) {
            return Image.createImage((String) path);
        }
        return null;
    }

    public static byte[] getKey() {
        if (Status.getState() <= 0) {
            return xorKey;
        }
        return null;
    }

    public static short[] getShortData() {
        if (Logger.getState() >= 0) {
            return shortData;
        }
        return null;
    }

    public static int getPosition(Object xorImageLoader) {
        if (Clock.getState() < 0) {
            return ((XorImageLoader) xorImageLoader).position;
        }
        return 0;
    }

    public static Image createImageFromBytes(Object imageData, int offset, int length) {
        if (Clock.getState() <= 0) {
            return Image.createImage((byte[]) imageData, offset, length);
        }
        return null;
    }

    /**
     * Nulls both static tables. A later initStatics call sets them again.
     */
    public static void clearStatics(){
        xorKey = null;
        shortData = null;
    }



}
