/*
 * Holds one playlist entry for SoundManager: its resource path, priority, looping flag and
 * optional cached bytes. loadData reads the whole resource into memory only when the entry is both
 * preloaded and cacheable; otherwise SoundManager streams it from the path on each play.
 */
package com.garlevel.util;

import java.io.IOException;
import java.io.InputStream;

final class SoundResource {
	String path;
	int priority = 1;
	private boolean preloaded = false;
	private boolean cacheable = true;
	private byte[] data;
	private boolean looping = false;

	public final void setLooping(boolean looping) {
		this.looping = looping;
	}
	/**
	 * Only the path comes from the arguments; the flags keep their field defaults.
	 */
	public SoundResource(SoundManager manager, String path, boolean cacheable) {
		this.path = path;
		
		this.preloaded = false;
	}

	public final void loadData() throws IOException {
		if (preloaded && cacheable) {
			InputStream inputStream = "".getClass().getResourceAsStream(
					new StringBuffer().append("/").append(path).toString());
			// available() sizes the buffer and a single read fills it.
			this.data = new byte[inputStream.available()];
			inputStream.read(data);
			inputStream.close();
		}
	}
	public final boolean isCacheable() {
		return cacheable;
	}

	public final byte[] getData() {
		return data;
	}

	public final boolean isPreloaded() {
		return preloaded;
	}
	static boolean isLooping(SoundResource sound) {
		return sound.looping;
	}
}
