package game;

/** Receives the records that ShortBuffers.applyToIntsB hands over, kept as TargetA keeps them. */
public class TargetB extends TargetA {
}
