package rbak.dtv.foundation.android.managers

import com.dorrilix.player.interfaces.PlayerControllerInterface
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.model.PlaybackCommand
import timber.log.Timber
import unnamed.PlayerControllerProvider

/**
 * Bridges Alexa playback commands to the app's player controller.
 *
 * The collection pipeline is wired only once. startObservingPlaybackCommands /
 * stopObservingPlaybackCommands otherwise only toggle the isObserving flag; flatMapLatest switches
 * to the getPlaybackCommands() Flow when it is true and to an empty Flow when it is false.
 */
class AmazonVskManager @Inject constructor(
    private val playerControllerProvider: PlayerControllerProvider,
    private val playbackCommandInterface: PlaybackCommandInterface,
) {

    /**
     * Read again for each command, so a command is skipped while no controller is available.
     */
    private val controller: PlayerControllerInterface? get() = playerControllerProvider.playerController
    private val isObserving = MutableStateFlow(false)
    private var pipelineWired = false

    /**
     * Enables playback command collection. May be called repeatedly - only the first call wires
     * the pipeline.
     */
    fun startObservingPlaybackCommands(scope: CoroutineScope) {
        // Set before the wired check so a repeat call re-enables collection, and so the first
        // wiring starts from true and the StateFlow's initial value opens the command Flow at
        // once.
        isObserving.value = true
        if (pipelineWired) {
            Timber.d("Playback command observer already wired; enabling collection")
            return
        }
        // Only the first call's scope runs the pipeline; scopes passed to later calls are ignored.
        pipelineWired = true
        isObserving
            .flatMapLatest { enabled ->
                if (enabled) playbackCommandInterface.playbackCommands else emptyFlow()
            }
            .onEach { playbackCommand ->
                when {
                    playbackCommand == PlaybackCommand.FastForward -> {
                        // 10 * 1000L is 10,000 ms, the same fixed amount Rewind uses.
                        controller?.setPositionUpdateInterval(10 * 1000L)
                    }
                    playbackCommand == PlaybackCommand.Rewind -> {
                        controller?.setStartPosition(10 * 1000L)
                    }
                    playbackCommand == PlaybackCommand.Pause -> {
                        controller?.pause()
                    }
                    playbackCommand == PlaybackCommand.Play -> {
                        controller?.play()
                    }
                    playbackCommand == PlaybackCommand.StartOver -> {
                        controller?.resetSurface()
                    }
                    playbackCommand == PlaybackCommand.Stop -> {
                        controller?.stop()
                    }
                    playbackCommand is PlaybackCommand.Seek -> {
                        val positionInMs = playbackCommand.positionInMs
                        // Zero matches neither branch, so it is dropped. A negative value is
                        // passed as its magnitude, e.g. -5000 becomes 5000.
                        when {
                            positionInMs > 0 -> controller?.setPositionUpdateInterval(positionInMs)
                            positionInMs < 0 -> controller?.setStartPosition(abs(positionInMs))
                        }
                    }
                    else -> Timber.w("Command not supported: $playbackCommand")
                }
            }
            .launchIn(scope)
    }

    /**
     * Disables playback command collection. The pipeline stays wired; events just stop being
     * forwarded to the player controller while disabled.
     */
    fun stopObservingPlaybackCommands() {
        isObserving.value = false
    }
}
