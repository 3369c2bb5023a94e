package rbak.dtv.foundation.android.core

import android.content.Context
import androidx.navigation.NavController
import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.player.chromecast.PlayerRouterViewModel
import unnamed.PlaybackResumeState

/**
 * Each emitted resume state resumes playback locally, using the navController and context held by
 * this collector.
 */
internal class LoadedView8PlayerCollector(
    private val playerRouterViewModel: PlayerRouterViewModel,
    private val navController: NavController,
    private val context: Context
) : FlowCollector<PlaybackResumeState> {
    override suspend fun emit(value: PlaybackResumeState) =
        playerRouterViewModel.resumeLocally(navController, context, value)
}
