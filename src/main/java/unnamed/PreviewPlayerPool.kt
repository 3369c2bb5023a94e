package unnamed

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import java.util.ArrayDeque

/**
 * Preview players are costly to build, so idle ones are kept and handed to the next preview.
 * Every access goes through [lock].
 */
object PreviewPlayerPool {
    @JvmField
    val lock = Any()

    @JvmField
    val idlePlayers = ArrayDeque<ExoPlayer>()

    @JvmField
    var playerFactory: (Context) -> ExoPlayer = { context -> ExoPlayer.Builder(context).build() }

    /** Players handed out and not yet given back. */
    @JvmField
    var inUseCount = 0

    /**
     * Keeps one idle player ready for the next preview. Players are built from the application
     * context, since they outlive the screen that asked.
     */
    @JvmStatic
    fun refill(context: Context) {
        synchronized(lock) {
            if (idlePlayers.isEmpty()) {
                idlePlayers.addLast(playerFactory(context.applicationContext))
            }
        }
    }

    /**
     * Takes a player back: it stops and drops its media before it waits for the next preview.
     */
    @JvmStatic
    fun giveBack(player: ExoPlayer) {
        player.stop()
        player.clearMediaItems()
        synchronized(lock) {
            inUseCount--
            idlePlayers.addLast(player)
        }
    }

    /**
     * Releases the idle players once no preview uses the pool any more.
     */
    @JvmStatic
    fun trim() {
        synchronized(lock) {
            if (inUseCount == 0) {
                while (idlePlayers.isNotEmpty()) idlePlayers.removeFirst().release()
            }
        }
    }
}
