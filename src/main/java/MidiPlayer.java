/*
 * Plays a MIDI resource on an endless loop through the MIDP media API. The constructor opens the
 * stream and takes the player to the prefetched state, play and stop switch it on and off while
 * tracking playing, and release frees both the player and the stream.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class MidiPlayer {
	private Player player;
	private InputStream stream;
	public boolean playing;

	public MidiPlayer(String resourcePath) {
		try {
			this.stream = this.getClass().getResourceAsStream(resourcePath);
			this.player = Manager.createPlayer(this.stream, "audio/midi");
			if (this.player == null) {
				return;
			}

			// A loop count of -1 repeats the tune until it is stopped.
			this.player.setLoopCount(-1);
			this.player.realize();
			this.player.prefetch();
			this.playing = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void stop() {
		// The playing check skips a stop call on a player that was never started.
		if (this.player != null && this.playing) {
			try {
				this.player.stop();
				this.playing = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public final void play() {
		if (this.player == null) {
			return;
		}
		try {
			this.player.start();
			this.playing = true;
		} catch (MediaException e) {
			e.printStackTrace();
		}

	}

	/**
	 * After this the player is null, so play() does nothing.
	 */
	public final void release() {
		if (this.player != null) {
			this.player.close();
			this.player = null;
		}

		if (this.stream != null) {
			try {
				this.stream.close();
				this.stream = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		System.gc();
	}
}
