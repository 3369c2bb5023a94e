/*
 * Flow collector that asks PlayerRouterViewModel to resume playback locally for each
 * PlaybackTransfer it receives. Every call passes the NavController and Context this collector was
 * built with.
 */
package rbak.dtv.foundation.android.core

import android.content.Context
import androidx.navigation.NavController
import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.player.chromecast.PlayerRouterViewModel
import unnamed.PlaybackTransfer

internal class LoadedView8PlayerCollector(
    private val playerRouterViewModel: PlayerRouterViewModel,
    private val navController: NavController,
    private val context: Context
) : FlowCollector<PlaybackTransfer> {
    override suspend fun emit(value: PlaybackTransfer) =
        playerRouterViewModel.resumeLocally(navController, context, value)
}
