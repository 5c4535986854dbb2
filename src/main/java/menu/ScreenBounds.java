package menu;

/**
 * The screen the menus are laid out for, and whether the last input came
 * from the pointer (set by the canvas, cleared on a key).
 */
public final class ScreenBounds {
	/**
	 * Read by BoundedBehavior and ScrollBehavior as the bounds when they are not working inside a
	 * parent.
	 */
	public static int width;
	public static int height;
	public static boolean pointerHeld;
}
