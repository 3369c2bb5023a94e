/*
 * Serves up-next playlist queries to the player by passing each one to a PlayerUpNextProvider,
 * with hasMoreVideos as the only method that combines two provider calls. The show-up-next flag is
 * the provider's own StateFlow, so observers see its changes directly.
 */
package rbak.dtv.foundation.android.player.managers

import android.content.Context
import unnamed.Interaction
import unnamed.PlayerState
import unnamed.ProgressInfo
import unnamed.UpNextItem
import unnamed.UpNextManager
import kotlinx.coroutines.flow.StateFlow

class PlayerUpNextManager(
    private val playerUpNextProvider: PlayerUpNextProvider,
) : UpNextManager {

    override val shouldShowUpNext: StateFlow<Boolean> = playerUpNextProvider.shouldShowUpNext


    override suspend fun getCurrentPlayableItem(
        context: Context,
        interaction: Interaction
    ): PlayerState? = playerUpNextProvider.getCurrentPlayableItem(context, interaction)


    override fun getNextPlayableItem(): UpNextItem? = playerUpNextProvider.getNextPlayableItem()


    /**
     * Emptiness is checked first, so the provider is asked for a next item only when the playlist
     * is not empty.
     */
    override fun hasMoreVideos(): Boolean =
        !isPlaylistEmpty() && playerUpNextProvider.getNextPlayableItem() != null


    override fun isPlaylistEmpty(): Boolean = playerUpNextProvider.isPlaylistEmpty()

    /**
     * The playlist follows the progress through the player listener (ClientPlayerEventManager feeds
     * PlayerUpNextProvider.observeShouldShowUpNext), so nothing more is done here.
     */
    override fun onProgressChanged(progress: ProgressInfo) = Unit
}
