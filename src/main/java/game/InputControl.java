package game;

public final class InputControl {
    public static FontSpec getRightInput(Object actor) { return ((GameActor) actor).rightInput; }

    /** Lets go of a triggered control and sends its event (FontSpec.fire). */
    public static void release(Object spec) {
        ((FontSpec) spec).released = false;
        ((FontSpec) spec).fire();
    }
}
