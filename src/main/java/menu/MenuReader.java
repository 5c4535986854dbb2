package menu;

import java.io.ByteArrayInputStream;

import movement.Behavior;
import movement.BoundedBehavior;
import movement.OscillateBehavior;
import movement.PatrolBehavior;
import movement.ScrollBehavior;
import widgets.ButtonWidget;
import widgets.CheckBoxWidget;
import widgets.LabelWidget;
import widgets.SpawnPoint;
import widgets.TextWidget;

import com.garlevel.GamePlay.StatusPanel;
import com.garlevel.util.ReadableObject;
import com.garlevel.util.SerializedReader;

/**
 * Makes the objects of a menu file. A menu file is one SerializedReader list
 * (tag 2) of objects (tag 4), in drawing order; an animation applies to the
 * control before it: ScrollBehavior and OscillateBehavior are its entry,
 * BoundedBehavior (a PatrolBehavior) its exit.
 * Object ids (the image alias is an ImageStore image, 0xFFFF = none):
 * 1000 LabelWidget (alias: its picture), 1001 CheckBoxWidget (alias: its
 * picture), 1004 ButtonWidget (alias: its picture; type 0 ButtonWidget,
 * 1 StatusPanel), 1006 TextWidget, 1010 ScrollBehavior,
 * 1011 OscillateBehavior, 1012 BoundedBehavior.
 * A control's record starts with its id (2 bytes), then what its load() reads.
 */
final class MenuReader extends SerializedReader {
	MenuView view = new MenuView();
	private ByteArrayInputStream in;

	MenuReader(ByteArrayInputStream in) {
		this.in = in;
	}

	public final ReadableObject createObject(int objectId, int imageAlias, int type) {
		// Ids from 1010 up are animations attached to the last control added, so a file must not
		// start with one. Every id above 1011 becomes a BoundedBehavior.
		if (objectId >= 1010) {
			Behavior behavior;
			if (objectId == 1010) {
				behavior = new ScrollBehavior();
			} else if (objectId == 1011) {
				behavior = new OscillateBehavior();
			} else {
				behavior = new BoundedBehavior();
			}
			int last = view.controls.size() - 1;
			behavior.setTarget((SpawnPoint) view.controls.elementAt(last));
			// BoundedBehavior is a PatrolBehavior, so it becomes the exit. A second animation of
			// the same kind replaces the first.
			if (behavior instanceof PatrolBehavior) {
				view.exits.setElementAt(behavior, last);
			} else {
				view.entries.setElementAt(behavior, last);
			}
			return behavior;
		}
		// A control's 2-byte id is read here, before its load() reads the rest.
		int id = MotionUtil.readUnsignedInt(in, 2);
		SpawnPoint control;
		switch (objectId) {
		case 1000:
			control = new LabelWidget(id);
			break;
		case 1001:
			control = new CheckBoxWidget(id);
			break;
		case 1004:
			control = type == 1 ? new StatusPanel(id) : new ButtonWidget(id);
			break;
		// Every other control id, 1002, 1003 and 1005 included, becomes a TextWidget.
		default:
			control = new TextWidget(id);
			break;
		}
		// imageAlias is -1 for ids that carry none, which gives an unknown id here.
		control.setImage(ImageStore.getInstance().getImage(imageAlias));
		view.add(control);
		return control;
	}
}
