package rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces

import unnamed.Collector

interface PlaybackCommandInterface {
	/**
	 * Commands passed to PlaybackCommandManager.emitCommand are published through this.
	 */
	val playbackCommands: Collector
}
