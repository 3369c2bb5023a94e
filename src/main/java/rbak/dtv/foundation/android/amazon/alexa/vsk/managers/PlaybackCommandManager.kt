/*
 * Relays playback commands from emitters to collectors through one shared flow. emitCommand
 * launches the emit on a single-thread scope, so callers never suspend and emissions run one at a
 * time.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.managers

import java.util.concurrent.Executors
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandEmitterInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.model.PlaybackCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PlaybackCommandManager: PlaybackCommandInterface, PlaybackCommandEmitterInterface {

	private val singleThreadContext: ExecutorCoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

	private val scope = CoroutineScope(singleThreadContext)

	/**
	 * This flow has no replay or buffer. When no collector is present, an emit is dropped. When
	 * collectors are present, each emit suspends until all of them have taken it.
	 */
	private val _playbackCommands = MutableSharedFlow<PlaybackCommand>()

	override val playbackCommands = _playbackCommands.asSharedFlow()

	override fun emitCommand(command: PlaybackCommand) {
		scope.launch {
			_playbackCommands.emit(command)
		}
	}
}
