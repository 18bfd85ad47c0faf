package game;

public final class InputControl {
    public static FontSpec getRightInput(Object actor) { return ((GameActor) actor).rightInput; }

    /**
     * Lets go of a control: one whose key was pressed sends its event (FontSpec.fire); one already
     * chosen (released set by fire) is only let go, so a choice sends one event.
     */
    public static void release(Object spec) {
        if (!((FontSpec) spec).chosen) {
            ((FontSpec) spec).fire();
        }
        ((FontSpec) spec).chosen = false;
    }
}
