package sprite;

import javax.microedition.lcdui.Graphics;

/**
 * One play of an animation of a SpriteSet. Each paint shows the current frame
 * and steps to the next one; nothing else moves it on.
 */
public class AnimSprite {
	private SpriteSet set;
	private int[] frames;
	private int index;
	private boolean finished;

	public AnimSprite(SpriteSet set, int animation) {
		this.set = set;
		// The set's frame list is shared, not copied, and the animation id must have been loaded.
		frames = set.animations[animation];
	}

	/**
	 * Draws the current frame with its anchor at x, y and steps on. With loop the
	 * animation starts over after its last frame; without, it holds the last frame.
	 */
	public void paint(Graphics g, int x, int y, int flags, boolean loop) {
		set.drawFrame(g, frames[index], x, y, flags);
		// finished is never set with loop. Once set it stays set, and later paints keep drawing
		// the last frame.
		if (index < frames.length - 1) {
			index++;
		} else if (loop) {
			index = 0;
		} else {
			finished = true;
		}
	}

	/** True once a play without loop has shown its last frame. */
	public boolean isFinished() {
		return finished;
	}

	/** The id in the set of the frame shown next. */
	public int getCurrentFrame() {
		return frames[index];
	}

	public int getWidth() {
		return set.frameWidth(frames[index]);
	}

	public int getHeight() {
		return set.frameHeight(frames[index]);
	}
}
