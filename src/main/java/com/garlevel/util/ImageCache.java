/*
 * Loads PNG resources scaled to the current screen and holds loaded images by path. attach must
 * run first so the screen size is known, otherwise loadImage throws. loadImage is static and
 * returns a new image each call, while put, getImage and get work on the Hashtable of the single
 * instance from getInstance.
 */
package com.garlevel.util;

import java.util.Hashtable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public final class ImageCache {

	private Hashtable images;
	private static ImageCache instance;
	private static int screenWidth;
	private static int screenHeight;
	
	public ImageCache() {
		images = new Hashtable();
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) instance = new ImageCache();
		return instance;
	}
	
	public static void attach(Displayable display) {
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}

	public static Image loadImage(String path, int width, int height) {
		if(screenHeight==0 || screenWidth==0)
			throw new RuntimeException("Please initilize the Resource class, by calling init method.");
		Image image;
		try {
			int w = 0;
			int h = 0;
			image = Image.createImage("/" + path + ".png");
			// Images sized for the exact current screen are returned unscaled.
			if(screenWidth == width && screenHeight == height)
				return image;
			
			// Each side scales by screen size over design size; for example, a 40-pixel image
			// designed for width 240 becomes 80 on a 480 screen. A value of -1 keeps that side.
			if (width == -1) w = image.getWidth(); else w = image.getWidth() * screenWidth / width;
			if (height == -1) h = image.getHeight(); else h = image.getHeight() * screenHeight / height;
			image = DistanceUtil.scaleImage(image, w,h);
			
		} 
		catch (Exception ex) {
			System.out.println("--------------------------------exception"+path);
			ex.printStackTrace();
			return null;
		}
		return image;
	}

	protected final void put(String path, Image image) {
		// A null image removes the entry. Appending "" turns a null path into the key "null".
		if (image == null) images.remove(path + ""); else images.put(path + "", image);
	}

	public final Image getImage(String path) {
		// getImage throws when nothing is stored, while get returns null.
		if (images.get(path) != null) return (Image)images.get(path);
		throw new RuntimeException("Image not loaded yet.");
	}

	public final Image get(String path) {
		return (Image)images.get(path);
	}
}
