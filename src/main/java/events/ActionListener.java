/*
 * Receives the ActionEvents that a menu's controls and MenuView report.
 */
package events;

public interface ActionListener {
	public void onEvent(ActionEvent event);
}
