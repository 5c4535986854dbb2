/*
 * Plays one sound at a time from a fixed playlist on a single worker thread. play records the
 * requested index under a shared lock and wakes the worker, starting it on first use. For a
 * cacheable entry the worker stops the old Player, builds a new one from cached bytes or a
 * resource stream, starts it and waits again. Requests are dropped while muted, while a sound of
 * equal or higher priority is playing, or within 900 ms of the last accepted request if their
 * priority is below the current one's. loadSounds must fill the playlist before play is used.
 */
package com.garlevel.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class SoundManager implements Runnable, PlayerListener {
	/**
	 * Guards currentIndex, muted and the player; the worker holds it except while in wait.
	 */
	private static Object lock = new Object();
	private Vector playlist = new Vector();
	private int currentIndex;
	private boolean muted = false;
	private Player player = null;
	private boolean playing = false;
	private static SoundManager instance;
	private static long lastPlayTime;
	private boolean threadStarted = false;

	private SoundManager() {
		instance = this;
	}

	public final void toggleMute() {
		synchronized (lock) {
			muted = !muted;
			if (muted)
				stopPlayer();
		}
	}

	public final void run() {
		synchronized (lock) {
			while (true) {
				// The loop plays before waiting, so the request that started the thread plays as
				// soon as the thread gets the lock.
				if (playlist.size() != 0) {

					SoundResource sound;

					sound = (SoundResource) playlist.elementAt(currentIndex);
					if (sound.isCacheable()) {
						InputStream inputStream = null;
						try {
							// Only one Player exists at a time; the previous one is stopped and
							// closed first.
							stopPlayer();

							if (sound.isPreloaded()) {
								inputStream = new ByteArrayInputStream(
										sound.getData());
							} else {
								inputStream = getClass().getResourceAsStream(
										"/" + sound.path);
							}
							// The content type comes from the path's extension; anything not
							// ending in wav or amr is treated as MIDI.
							if (sound.path.endsWith("wav")) {
								player = Manager.createPlayer(inputStream,
										"audio/x-wav");
							}else if (sound.path.endsWith("amr")) {
								player = Manager.createPlayer(inputStream,
										"audio/amr");
							} else {
								player = Manager.createPlayer(inputStream,
										"audio/x-midi");
							}
							player.addPlayerListener(this);

								if (SoundResource.isLooping(sound)) {
									// A loop count of -1 repeats until stopped.
									player.setLoopCount(-1);
								}
							player.realize();
							player.start();
						} catch (Exception e) {
							// The inner catches absorb a null player or a failing deallocate so
							// the worker keeps running.
							try {
								player.deallocate();
							} catch (Exception e1) {
							}
						} catch (Error e) {
							try {
								player.deallocate();
							} catch (Exception e1) {
							}
							// Error also covers OutOfMemoryError; after releasing the player a
							// collection is requested.
							System.gc();
						} finally {
							try {
								// Closing a null stream throws and is ignored here.
								inputStream.close();
							} catch (Exception e) {
							}

						}
					}
				}
				try {
					lock.wait();
				} catch (Exception e) {
				}
			}
		}
	}

	public final void loadSounds() {
		try {
			// Playlist order fixes the indices that play takes: 0, 1 and 2.
			playlist.addElement( new SoundResource(this, "Fish.both", false));
			playlist.addElement(new SoundResource(this, "Fish_win.mid", false));
			playlist.addElement(new SoundResource(this, "Fish_lose.mid", false));
			// Entry 0 is set to loop.
			int currentPlayer = 0;
			((SoundResource) playlist.elementAt(currentPlayer)).setLooping(true);

			int defaultAmr=0; // 0 for midi 1 for amr
			String[] types = Manager.getSupportedContentTypes(null);
			if (types != null && types.length > 0) {
				for (int i = 0; i < types.length; i++) {
					// Any supported content type containing "amr" selects AMR for the entries
					// ending in "both".
					if(types[i].toLowerCase().indexOf("amr")!= -1)
					{
						defaultAmr=1;
					}
				}
			}

			for (int i = 0; i < playlist.size(); i++) {
				SoundResource s = (SoundResource) playlist.elementAt(i);
				if (s.path.endsWith("both")) {
					// Drops the "both" suffix and keeps the dot, so "Fish.both" becomes "Fish.amr"
					// or "Fish.mid".
					String path=s.path.substring(0, s.path.length() - 4);
					String name=null;
					if(defaultAmr==1)
					{
						 name=path+"amr" ;
					}
					else
					{
						 name=path+"mid";
					}
					System.out.println("name: "+name);
					s.path = name;
				}
			}

			// Any exception in this method is swallowed, so a failure silently stops loading of
			// later entries.
			for (int i = 0; i < playlist.size(); i++) {
				SoundResource sound = (SoundResource) playlist.elementAt(i);
				sound.loadData();
			}
		} catch (Exception e) {
		}
	}

	private int getPriority(int soundIndex) {
		SoundResource sound;
		sound = (SoundResource) playlist.elementAt(soundIndex);
		return sound.priority;
	}

	public static synchronized SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
			lastPlayTime = -1;
		}
		return instance;
	}

	public final boolean isMuted() {
		return muted;
	}

	public final void stopPlayer() {
		if (player != null && player.getState() != Player.CLOSED) {
			try {
				player.stop();
				player.close();
			} catch (Exception e) {
			} finally {
				playing = false;
			}
		}
	}

	public final void play(int soundIndex) {
		// This check runs outside the lock and measures from the last accepted request, not from
		// when a sound started.
		if (System.currentTimeMillis() - lastPlayTime < 900
				&& getPriority(currentIndex) > getPriority(soundIndex)) {
			System.out.println("returned");
			return;
		}
		lastPlayTime = System.currentTimeMillis();
		synchronized (lock) {
			if (muted)
				return;
			// playing is set by playerUpdate, so it stays false until the player reports STARTED.
			if (playing) {
				if (getPriority(currentIndex) >= getPriority(soundIndex)) {
					return;
				}
			}
			currentIndex = soundIndex;
			lock.notifyAll();
			// Exactly one worker thread is started; later calls only notify it.
			if (!threadStarted) {
				threadStarted = true;
				new Thread(instance).start();
			}
		}
	}

	public final void playerUpdate(Player player, String event, Object eventData) {
		// Runs on the player's event thread without the lock and only changes the playing flag.
		if (event == PlayerListener.STARTED)
			playing = true;

		if (event == PlayerListener.STOPPED
				|| event == PlayerListener.END_OF_MEDIA
				|| event == PlayerListener.ERROR)
			playing = false;
	}
}
