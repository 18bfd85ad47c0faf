package game;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    /** Size of the blank placeholder made when an image resource is missing. */
    public static int placeholderWidth = 16;
    public static int placeholderHeight = 16;

    /** Loads the image resource name; a missing or unreadable one gives a blank image, never null. */
    public static Image load(String name) {
        if (name != null) {
            try {
                return Image.createImage(name);
            } catch (Exception e) {
                // missing or unreadable: fall through to the blank placeholder
            }
        }
        return Image.createImage(placeholderWidth, placeholderHeight);
    }
}
