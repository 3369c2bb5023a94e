package unnamed

import android.content.Context
import kotlinx.coroutines.flow.StateFlow

/**
 * The Up Next playlist of the player: what comes after the current item, and when to offer it.
 */
interface UpNextManager {
    val shouldShowUpNext: StateFlow<Boolean>

    /** Takes the next item of the playlist (and moves on); null when there is none. */
    suspend fun getCurrentPlayableItem(context: Context, interaction: Interaction): PlayerState?

    fun getNextPlayableItem(): UpNextItem?

    fun hasMoreVideos(): Boolean

    fun isPlaylistEmpty(): Boolean

    /** The current item's progress, which decides when Up Next shows. */
    fun onProgressChanged(progress: ProgressInfo)
}

typealias PlayerUpNextManager = UpNextManager
typealias PlayerUpNextManager2 = UpNextManager
