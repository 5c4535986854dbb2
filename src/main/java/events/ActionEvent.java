package events;

import widgets.SpawnPoint;

/**
 * What a menu control reports to its listener. Types: 0 clicked, 2 state
 * changed (check box), 4 fire pressed (sent before 0), 5 entry animation
 * over, 6 exit animation over.
 */
public final class ActionEvent {
	private int type;
	private SpawnPoint source;
	private Object data;

	/**
	 * type uses the codes in the class comment. source is the control that raised the event.
	 */
	public ActionEvent(int type, SpawnPoint source, Object data) {
		this.type = type;
		this.source = source;
		this.data = data;
	}

	public final int getType() {
		return type;
	}

	public final SpawnPoint getSource() {
		return source;
	}
}
