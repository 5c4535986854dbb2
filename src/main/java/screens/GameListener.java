package screens;

/**
 * Receives the commands of a screen's soft keys: 0 for the left one, 1 for the
 * right one.
 */
public interface GameListener {
	/**
	 * Called from the screen's key and pointer handlers, and only while its soft keys are on.
	 */
	void onCommand(int command);
}
