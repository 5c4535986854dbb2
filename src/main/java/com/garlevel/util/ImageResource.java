/*
 * Wraps one image name and scale mode around the shared ImageCache, so instances with the same
 * name share one cached entry. load fills that entry once, getImage reads it and throws if it is
 * empty, and release hands the cache a null entry for the name.
 */
package com.garlevel.util;

import javax.microedition.lcdui.Image;

public final class ImageResource {

	private String imageName;
	private byte scaleMode;

	public ImageResource(String imageName, byte scaleMode) {
		this.imageName = imageName;
		this.scaleMode = scaleMode;
	}
	public final void release() {
      ImageCache.getInstance().put(imageName, null);
	}
	
	public final boolean isLoaded() {
		return ImageCache.getInstance().get(imageName) != null;
	}

	public final Image getImage() {
		if(ImageCache.getInstance().get(imageName) == null){
			throw new RuntimeException("Exception: Please load the image: " + imageName);
		}
		return ImageCache.getInstance().get(imageName);
	}

	public final void load() {
		if (isLoaded()) {
			return;
		}
		// Mode 1 passes 360 as the first size argument, mode 2 passes 640 as the second, mode 3
		// both and mode 0 neither; any other mode stores nothing, so getImage then throws.
		switch (scaleMode) {
		case 0:
			ImageCache.getInstance().put(imageName, ImageCache.loadImage(imageName,-1,-1));
			break;
		case 1:
			ImageCache.getInstance().put(imageName, ImageCache.loadImage(imageName,360,-1));
			break;
		case 2:
			ImageCache.getInstance().put(imageName, ImageCache.loadImage(imageName,-1,640));
			break;
		case 3:
			ImageCache.getInstance().put(imageName, ImageCache.loadImage(imageName,360,640));
			break;
		}
	}
}
