/*
 * Plays a one-second silent WAV, seeks near its end, and checks that the view model then moves on
 * to the next item offered by a fake UpNextManager. Playlist records each interaction it is asked
 * about and returns its item only on the first request. After that request it reports no more
 * videos and an empty playlist.
 */
package com.dorrilix.player.views.common

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.media3.common.Player
import com.dorrilix.analytics.models.Event
import com.dorrilix.player.providers.PlanarPlayerFormFactorProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AnalyticsApi
import unnamed.DeviceType
import unnamed.Interaction
import unnamed.NoUpNextInteraction
import unnamed.PlayerState
import unnamed.ProgressInfo
import unnamed.UpNextItem
import unnamed.UpNextManager
import unnamed.testDevice

/** The end of an item hands the player over to the next item of the Up Next playlist. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerUpNextTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val harness = PlayerTestHarness(context)

    @After
    fun tearDown() = harness.release()

    @Test
    fun anItemThatEndsIsFollowedByTheNextItemOfThePlaylist() {
        harness.startPlaybackService()
        val url = Uri.fromFile(harness.wavFile(seconds = 1)).toString()
        // The next item reuses the same file under another id, so only the id tells the two items
        // apart.
        val playlist = Playlist(harness.mediaModel(id = "film-2", url = url))
        val vm = harness.newViewModel(
            analyticsApi = NoAnalytics,
            formFactor = PlanarPlayerFormFactorProvider(testDevice(DeviceType.MOBILE)),
            upNext = playlist,
        )

        vm.doLoadNewVideo(harness.mediaModel(id = "film-1", url = url))
        val exoPlayer = harness.exoPlayerProvider.player()!!
        // The seek waits for the ready state: 900 ms into a 1,000 ms file leaves about 100 ms to
        // reach the end.
        harness.runUntil { exoPlayer.playbackState == Player.STATE_READY }
        vm.playerController.seekTo(900L)

        // The switch is seen through currentModel, whose id becomes the playlist item's id.
        harness.runUntil { vm.currentModel.value?.id == "film-2" }
        // Exactly one request is expected, and it must carry NoUpNextInteraction.
        assertEquals(listOf<Interaction>(NoUpNextInteraction), playlist.asked)
    }

    private object NoAnalytics : AnalyticsApi {
        override fun track(event: Event) {}
    }

    /** A playlist of one next item. */
    private class Playlist(private val next: PlayerState) : UpNextManager {
        val asked = mutableListOf<Interaction>()
        override val shouldShowUpNext: StateFlow<Boolean> = MutableStateFlow(false)

        override suspend fun getCurrentPlayableItem(context: Context, interaction: Interaction): PlayerState? {
            asked += interaction
            // Only the first request gets the item; later ones get null.
            return next.takeIf { asked.size == 1 }
        }

        override fun getNextPlayableItem(): UpNextItem? = null

        /**
         * Both answers flip after the first request: more videos before it, an empty playlist
         * after it.
         */
        override fun hasMoreVideos() = asked.isEmpty()

        override fun isPlaylistEmpty() = asked.isNotEmpty()

        override fun onProgressChanged(progress: ProgressInfo) {}

    }
}
