/*
 * Maps Alexa playback controller directive names to PlaybackCommand values and passes them to the
 * emitter. canHandleDirective accepts only the names in supportedOperations, and handleDirective
 * repeats the same names in its when, so both lists must change together.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.managers

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveHandlerInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandEmitterInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.model.DirectivePayload
import rbak.dtv.foundation.android.amazon.alexa.vsk.model.PlaybackCommand

class PlaybackControllerDirectiveHandlerManager(
	private val playbackCommandEmitter: PlaybackCommandEmitterInterface
) : DirectiveHandlerInterface {

	private val supportedOperations = setOf(
		"pause",
		"play",
		"stop",
		"next",
		"previous",
		"fastForward",
		"rewind",
		"startOver",
		"adjustSeekPosition"
	)

	override fun canHandleDirective(
		directiveName: String
	) = supportedOperations.contains(directiveName)

    override suspend fun handleDirective(
		directiveName: String?,
		directivePayloadVersion: String?,
		directivePayload: DirectivePayload
	) {
		// For adjustSeekPosition, positionInMs 30000 becomes Seek(30000), and a missing position
		// returns before anything is emitted. An unknown name yields null and emits nothing.
		when(directiveName) {
			"pause" -> PlaybackCommand.Pause
			"play" -> PlaybackCommand.Play
			"stop" -> PlaybackCommand.Stop
			"next" -> PlaybackCommand.Next
			"previous" -> PlaybackCommand.Previous
			"fastForward" -> PlaybackCommand.FastForward
			"rewind" -> PlaybackCommand.Rewind
			"startOver" -> PlaybackCommand.StartOver
			"adjustSeekPosition" -> PlaybackCommand.Seek(directivePayload.positionInMs ?: return)
			else -> null
		}?.also(playbackCommandEmitter::emitCommand)
	}
}
