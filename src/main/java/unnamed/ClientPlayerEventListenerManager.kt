package unnamed

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope

/**
 * The client's player listeners (those the screens pass when they open the player): told when a
 * player starts an item and when it closes.
 */
interface ClientPlayerEventListenerManager {
    fun onVideoPlayerStarted(scope: CoroutineScope, playerMediaModel: PlayerState)

    fun onVideoPlayerClosed()

    /** The player's controls were shown (true) or hidden (false). */
    fun onPlayerControllerTouch(isVisible: Boolean)
}

class ClientPlayerEventListenerManagerImpl : ClientPlayerEventListenerManager {
    val listeners: MutableList<VideoPlayerListener> = CopyOnWriteArrayList()

    fun addListener(listener: VideoPlayerListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    override fun onVideoPlayerStarted(scope: CoroutineScope, playerMediaModel: PlayerState) {
        listeners.forEach { it.onVideoPlayerStarted(scope, playerMediaModel) }
    }

    override fun onVideoPlayerClosed() {
        listeners.forEach { it.onVideoPlayerClosed() }
    }

    override fun onPlayerControllerTouch(isVisible: Boolean) {
        listeners.forEach { it.onPlayerControllerTouch(isVisible) }
    }
}

typealias ListenerFanoutManager = ClientPlayerEventListenerManagerImpl
