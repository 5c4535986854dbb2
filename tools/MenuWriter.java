import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the five .menuex files of the game:
 *   java tools/MenuWriter.java src/main/resources
 *
 * A menu file is what com.garlevel.util.SerializedReader.readValue reads with
 * menu.MenuReader: one list (tag 2, int count) of objects, each
 *   tag 4, int object id, int 0 (unused),
 *   [2 bytes image alias: object ids 1000-1005, 1013, 1014], [2 bytes type: 1004],
 *   then the object's own record.
 * Object ids: 1000 LabelWidget, 1001 CheckBoxWidget, 1004 ButtonWidget (type 0)
 * or GP/StatusPanel (type 1), 1006 TextWidget; 1010 ScrollBehavior and
 * 1011 OscillateBehavior (the entry animation of the control before them),
 * 1012 BoundedBehavior (its exit animation, run when it is activated).
 * A control's record: id (2), x, y (2, signed), width, height (2), layer (1,
 * signed: -1 = cannot take the focus), fill colour (4, -1 = none), image
 * shown while focused (2, 0xFFFF = none), then
 *   LabelWidget, TextWidget: font (1), text (UTF);
 *   ButtonWidget: style (1);
 *   CheckBoxWidget: checked icon (2), unchecked icon (2), checked (1).
 * Image aliases are ImageStore images, fonts ImageStore fonts; coordinates are
 * in the menu's design size (GameCanvas passes it to MotionUtil.loadMenu).
 * ScrollBehavior / BoundedBehavior: direction (1: 0 right, 1 left, 2 down,
 * 3 up), fixed step (1), speed (1: frames, or pixels with fixed step), mode (1:
 * 0 screen, 1 parent), start delay (1: frames), use offset (1), offset (2).
 * OscillateBehavior: amplitude x, y (2 each: per cent of the screen when
 * scaled), mode (1: 0 y, 1 x, 2 both), angle step (2: degrees), dying out (1),
 * decay (2, signed), scale amplitude (1), scale decay (1).
 */
public class MenuWriter {
	/**
	 * Two-byte image fields take 0xFFFF as no image.
	 */
	static final int NONE = 0xFFFF;

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);
	/**
	 * Every object counts, behaviours too; save writes the total ahead of them.
	 */
	private int count;

	private void object(int objectId, int alias, int type) throws IOException {
		out.writeByte(4);
		out.writeInt(objectId);
		out.writeInt(0);
		// Only these ids carry an image alias, and only 1004 a type, as the reader expects; for
		// other ids the alias passed is ignored.
		if (objectId >= 1000 && objectId <= 1005 || objectId == 1013 || objectId == 1014) {
			out.writeShort(alias);
		}
		if (objectId == 1004) {
			out.writeShort(type);
		}
		count++;
	}

	/**
	 * writeShort keeps the low 16 bits, so x and y read back signed, from -32768 to 32767;
	 * writeByte keeps 8, so layer -1 is written as 0xFF.
	 */
	private void control(int id, int x, int y, int w, int h, int layer, int fill, int focusImage) throws IOException {
		out.writeShort(id);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(w);
		out.writeShort(h);
		out.writeByte(layer);
		out.writeInt(fill);
		out.writeShort(focusImage);
	}

	MenuWriter label(int id, int image, int focusImage, int x, int y, int w, int h, int layer, int fill, String text) throws IOException {
		object(1000, image, -1);
		control(id, x, y, w, h, layer, fill, focusImage);
		// Font 0 for every label and text.
		out.writeByte(0);
		out.writeUTF(text);
		return this;
	}

	MenuWriter text(int id, int x, int y, int w, int h, int fill, String text) throws IOException {
		object(1006, -1, -1);
		// Text controls never take the focus (layer -1).
		control(id, x, y, w, h, -1, fill, NONE);
		out.writeByte(0);
		out.writeUTF(text);
		return this;
	}

	MenuWriter button(int id, int type, int image, int focusImage, int x, int y, int w, int h, int layer, int fill) throws IOException {
		object(1004, image, type);
		control(id, x, y, w, h, layer, fill, focusImage);
		out.writeByte(0);
		return this;
	}

	MenuWriter checkBox(int id, int image, int focusImage, int checkedIcon, int uncheckedIcon, int x, int y, int w, int h) throws IOException {
		object(1001, image, -1);
		control(id, x, y, w, h, 0, -1, focusImage);
		out.writeShort(checkedIcon);
		out.writeShort(uncheckedIcon);
		// Every check box starts unchecked; MenuRulesTest expects one FIRE to check it.
		out.writeBoolean(false);
		return this;
	}

	// slides the control in from beyond an edge
	MenuWriter scrollIn(int direction, int frames, int delay) throws IOException {
		// A behaviour belongs to the control written just before it, so call this right after that
		// control.
		object(1010, -1, -1);
		move(direction, frames, delay);
		return this;
	}

	// slides the control out beyond an edge
	MenuWriter leave(int direction, int frames) throws IOException {
		object(1012, -1, -1);
		move(direction, frames, 0);
		return this;
	}

	private void move(int direction, int frames, int delay) throws IOException {
		out.writeByte(direction);
		// Fixed step 0, so the speed is in frames; then screen mode.
		out.writeByte(0);
		out.writeByte(frames);
		out.writeByte(0);
		out.writeByte(delay);
		out.writeBoolean(false);
		out.writeShort(0);
	}

	// bobs up and down by percent of the screen height; dying out ends it
	MenuWriter bob(int percent, int degreesPerFrame, boolean dyingOut) throws IOException {
		object(1011, -1, -1);
		// Amplitude x 0 and mode 0: vertical only.
		out.writeShort(0);
		out.writeShort(percent);
		out.writeByte(0);
		out.writeShort(degreesPerFrame);
		out.writeBoolean(dyingOut);
		// Decay 1; the amplitude is scaled with the screen, the decay is not.
		out.writeShort(1);
		out.writeBoolean(true);
		out.writeBoolean(false);
		return this;
	}

	void save(File dir, String name) throws IOException {
		out.flush();
		DataOutputStream file = new DataOutputStream(new FileOutputStream(new File(dir, name)));
		// The header needs the count, so the objects are buffered until now.
		file.writeByte(2);
		file.writeInt(count);
		file.write(bytes.toByteArray());
		file.close();
		System.out.println(name + ": " + count + " objects");
	}

	public static void main(String[] args) throws IOException {
		// Without an argument the files go to the current directory. Focus goes in writing order
		// over layer 0 controls and skips layer -1 ones, such as every background. Entry delays
		// rise by one frame per control, so the items arrive one after another.
		File dir = new File(args.length > 0 ? args[0] : ".");

		// 360 x 640. Images: 0 splash, 1 menu_b1, 2 menu_b0, 3 sound_b0,
		// 4 sound_b1, 5 i_sound, 6 i_sound_mute.
		new MenuWriter()
				.button(1, 0, 0, NONE, 0, 0, 360, 640, -1, 0x0099FF)
				.label(8, 2, 1, 105, 260, 150, 56, 0, -1, "Story Mode").scrollIn(1, 4, 0).leave(0, 3)
				.label(9, 2, 1, 105, 340, 150, 56, 0, -1, "Level Select").scrollIn(0, 4, 1).leave(1, 3)
				.label(10, 2, 1, 105, 420, 150, 56, 0, -1, "Quick Play").scrollIn(1, 4, 2).leave(0, 3)
				.label(11, 2, 1, 105, 500, 150, 56, 0, -1, "Exit").scrollIn(0, 4, 3).leave(1, 3)
				.checkBox(6, 3, 4, 6, 5, 156, 560, 48, 64).bob(3, 60, true)
				.save(dir, "mainmenue.menuex");

		// 240 x 320, over the game
		new MenuWriter()
				.button(1, 0, NONE, NONE, 30, 40, 180, 240, -1, 0x000033)
				.label(7, NONE, NONE, 40, 50, 160, 30, -1, -1, "Paused").bob(1, 30, false)
				.label(2, NONE, NONE, 50, 90, 140, 28, 0, 0x003366, "Resume").scrollIn(1, 3, 0)
				.label(3, NONE, NONE, 50, 125, 140, 28, 0, 0x003366, "Sound On").scrollIn(0, 3, 1)
				.label(4, NONE, NONE, 50, 160, 140, 28, 0, 0x003366, "Objective").scrollIn(1, 3, 2)
				.label(5, NONE, NONE, 50, 195, 140, 28, 0, 0x003366, "Restart").scrollIn(0, 3, 3)
				.label(6, NONE, NONE, 50, 230, 140, 28, 0, 0x003366, "Quit").scrollIn(1, 3, 4)
				.save(dir, "ingameMenu.menuex");

		// 240 x 320, over the game, above the Home / Next soft keys
		new MenuWriter()
				.button(1, 0, NONE, NONE, 20, 60, 200, 160, -1, 0x000033)
				.label(2, NONE, NONE, 30, 80, 180, 30, -1, -1, "Level Cleared").scrollIn(3, 4, 0)
				.label(3, NONE, NONE, 30, 120, 180, 30, -1, -1, "Score").scrollIn(1, 4, 1)
				.label(4, NONE, NONE, 30, 160, 180, 30, -1, -1, "0").scrollIn(0, 4, 2)
				.save(dir, "gamewinlose.menuex");

		// 240 x 320, over the game, above the Home / Retry soft keys; 3 is the
		// picture of the reason (GP/StatusPanel draws from its origin)
		new MenuWriter()
				.button(1, 0, NONE, NONE, 10, 40, 220, 230, -1, 0x330000)
				.label(2, NONE, NONE, 20, 50, 200, 24, -1, -1, "Game Over").scrollIn(3, 4, 0)
				.text(7, 20, 80, 200, 70, -1, "").scrollIn(1, 4, 1)
				.button(3, 1, NONE, NONE, 80, 170, 80, 60, -1, -1).scrollIn(2, 4, 2)
				.save(dir, "gameover.menuex");

		// 240 x 320. Images: 0 banner, 1 cancel, 2 Fb_like, 3 cancel_slection.
		new MenuWriter()
				.button(1, 0, NONE, NONE, 0, 0, 240, 320, -1, 0x3B5998)
				.button(4, 0, 0, NONE, 20, 20, 200, 150, -1, -1).bob(1, 30, false)
				.button(3, 0, 2, NONE, 85, 195, 70, 28, 0, -1).scrollIn(2, 4, 0).leave(0, 3)
				.button(2, 0, 1, 3, 85, 240, 70, 28, 0, -1).scrollIn(2, 4, 1)
				.save(dir, "facebook.menuex");
	}
}
