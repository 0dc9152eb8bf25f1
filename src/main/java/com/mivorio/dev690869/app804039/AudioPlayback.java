/*
 * Holds only the AudioState enum of playback states and cannot be instantiated.
 */
package com.mivorio.dev690869.app804039;

public final class AudioPlayback {

	public enum AudioState {
		Paused, Preparing, Playing, Stopped
	}

	private AudioPlayback() {
	}
}
