package movement;

/**
 * Adds no members to Behavior and, being abstract, cannot be instantiated directly.
 */
public abstract class PatrolBehavior
extends Behavior {
}
