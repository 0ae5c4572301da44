/*
 * Holds an enum of four player states, from preparing to stopped.
 */
package com.mivorio.dev623845.app672893;

final class AudioPlayer {
	private AudioPlayer() {
	}

	/** The player states that AudioServiceReceiver is told of. */
	enum State {
		Preparing, Playing, Paused, Stopped
	}
}
