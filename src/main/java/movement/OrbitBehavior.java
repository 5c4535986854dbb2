/*
 * Adds nothing to Behavior; subclasses restore their recorded state when finished.
 */
package movement;

public abstract class OrbitBehavior
extends Behavior {
}
