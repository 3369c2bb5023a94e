package rbak.dtv.foundation.android.amazon.alexa.vsk.managers

import java.util.concurrent.Executors
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandEmitterInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.model.PlaybackCommand
import unnamed.ExecutorDispatcher
import unnamed.ExecutorDispatcherImpl
import unnamed.createScope
import unnamed.launch
import unnamed.mutableEventFlow
import unnamed.readOnly

class PlaybackCommandManager: PlaybackCommandInterface, PlaybackCommandEmitterInterface {

	/**
	 * A one-thread executor keeps emission off the caller's thread, and emissions never run in
	 * parallel.
	 */
	private val singleThreadContext: ExecutorDispatcher = ExecutorDispatcherImpl(Executors.newSingleThreadExecutor())

	private val scope = createScope(singleThreadContext)

	private val _playbackCommands = mutableEventFlow<PlaybackCommand>()

	override val playbackCommands = readOnly(_playbackCommands)

	override fun emitCommand(command: PlaybackCommand) {
		// Emission is launched in scope, so the command may not be delivered yet when this
		// returns.
		scope.launch {
			_playbackCommands.emit(command)
		}
	}
}
