package game;

/** Receives the records that ShortBuffers.applyToIntsC hands over, kept as TargetA keeps them. */
public class TargetC extends TargetA {
}
