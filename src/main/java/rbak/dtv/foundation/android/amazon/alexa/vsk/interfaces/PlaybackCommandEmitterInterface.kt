/*
 * Write side of the playback command stream; emitCommand does not suspend.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces

import rbak.dtv.foundation.android.amazon.alexa.vsk.model.PlaybackCommand

interface PlaybackCommandEmitterInterface {
	fun emitCommand(command: PlaybackCommand)
}
