/*
 * Wraps one int. The byte constructor widens its argument, so value starts between -128 and 127.
 */
package game;

final public class ValueBox {
    public int value = 0;

    static {
        Static.regClass(8);
        initStatics();
    }

    public static void initStatics() {
    }

    public ValueBox(byte value) {
        this.value = value;
    }

    public static void clearStatics() {
    }

}
