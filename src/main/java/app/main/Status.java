/*
 * Casts untyped values to their game types and reads them: a world thing's mana, level and target
 * as a CacheValue, the player's name through World, and a Class's jar resource; text decoding is
 * passed on to StringDecoder.
 */
package app.main;

import game.CacheValue;
import game.StringDecoder;

import java.io.InputStream;

/**
 * Values of world things and resource access.
 */
public final class Status {

    private static Status instance;

    public static int getState() {
        // Always -1.
        return -1;
    }

    public static String decodeChars(short[] table, int offset, int len, int key) {
        return StringDecoder.decodeChars(table, offset, len, key);
    }

    public static int manaOf(Object value) {
        return ((CacheValue) value).mana;
    }

    public static int levelOf(Object value) {
        return ((CacheValue) value).level;
    }

    public static CacheValue targetOf(Object value) {
        return ((CacheValue) value).target;
    }

    public static String playerName() {
        return World.player().name;
    }

    public static int size(Object s) {
        // A null value counts as length 0; any other value must be a String.
        return s == null ? 0 : ((String) s).length();
    }

    public static Status getInstance() {
        // Made on the first call, then the same object is returned.
        return instance != null ? instance : (instance = new Status());
    }

    public static Class getClassOf(Object o) {
        return o.getClass();
    }

    public static InputStream getResourceAsStream(Object cls, Object name) {
        return ((Class) cls).getResourceAsStream((String) name);
    }
}
