package menu;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import sprite.ImageFont;

/**
 * The fonts and images a menu file refers to by number. Fonts and images
 * have separate numbers: font 0 and image 0 are two things.
 */
public final class ImageStore {
	private static ImageStore instance;
	private Hashtable fonts = new Hashtable();
	private Hashtable images = new Hashtable();

	public static ImageStore getInstance() {
		if (instance == null) {
			instance = new ImageStore();
		}
		return instance;
	}

	/**
	 * Fonts and images live in separate tables, so a font and an image may share an id.
	 */
	public final void put(int id, ImageFont font) {
		fonts.put(new Integer(id), font);
	}

	public final void put(int id, Image image) {
		images.put(new Integer(id), image);
	}

	public final ImageFont getFont(int id) {
		return (ImageFont) fonts.get(new Integer(id));
	}

	/**
	 * Returns null for an id that was never put. Keys are boxed Integers compared by value.
	 */
	public final Image getImage(int id) {
		return (Image) images.get(new Integer(id));
	}

	public final void clear() {
		fonts.clear();
		images.clear();
	}
}
