/*
 * Tests a PlayerViewModel built by PlayerTestHarness, with analytics events collected into tracked
 * and a form factor whose layout and surface draw nothing. The first test starts the playback
 * service and loads a ten-second silent WAV. It checks that the session's ExoPlayer gets the item,
 * its title and its duration, and that pause, seek and play through the view model reach the
 * player. The other tests call view model or repository methods directly, without the service.
 * They cover speed settings by stream mode, closing Up Next, and parsing a WebVTT thumbnail track
 * into sprite tiles.
 */
package com.dorrilix.player.views.common

import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.util.Size
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.IntSize
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.dorrilix.analytics.models.Event
import com.dorrilix.player.interfaces.PlayerFormFactorProviderInterface
import kotlinx.collections.immutable.ImmutableList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AnalyticsApi
import unnamed.EndedPlayerState
import unnamed.CloseUpNextInteraction
import unnamed.LayoutState
import unnamed.PlaybackSpeedOption
import unnamed.PlaybackStatus
import unnamed.PlayerMediaControlUiModel
import unnamed.PlayerUiModel
import unnamed.SettingsModel
import unnamed.StreamModeLive
import unnamed.StreamModeSeekable
import unnamed.ThemeMode
import unnamed.ThumbnailTrackRepository
import unnamed.VideoSize

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val harness = PlayerTestHarness(context)
    private val exoPlayerProvider = harness.exoPlayerProvider
    private val tracked = mutableListOf<Event>()

    @After
    fun tearDown() = harness.release()

    @Test
    fun loadedItemPlaysInTheSessionPlayerAndTheControlsActOnIt() {
        harness.startPlaybackService()
        val vm = newViewModel()
        val media = harness.wavFile(seconds = 10)
        val model = harness.mediaModel(id = "film-1", url = Uri.fromFile(media).toString())

        vm.doLoadNewVideo(model)
        val exoPlayer = exoPlayerProvider.player()!!
        harness.runUntil { exoPlayer.playbackState == Player.STATE_READY }

        assertEquals(Uri.fromFile(media), exoPlayer.currentMediaItem?.localConfiguration?.uri)
        assertEquals("Stage Notes", exoPlayer.currentMediaItem?.mediaMetadata?.title.toString())
        assertTrue(exoPlayer.playWhenReady)
        // The duration reaches the view model's progress model only after the player reports it:
        // ten seconds of audio is 10,000 ms.
        harness.runUntil { vm.videoProgressModel.value.duration == 10_000L }
        assertEquals(StreamModeSeekable, vm.videoType.value)

        vm.playerController.pause()
        harness.runUntil { !exoPlayer.playWhenReady }
        assertEquals(PlaybackStatus.PAUSED, vm.playbackState.value)

        // The seek starts from the paused position near zero, so it lands at about 4,000 ms; the
        // window up to 4,100 leaves room for the little play time before the pause.
        vm.seekForward(4_000L)
        harness.runUntil { exoPlayer.currentPosition in 4_000L..4_100L }

        vm.playerController.play()
        harness.runUntil { exoPlayer.playWhenReady }
    }

    @Test
    fun speedSettingIsOfferedForOnDemandItemsOnly() {
        val vm = newViewModel()

        // For a seekable stream the first settings entry is the speed option, with only 1.0x
        // selected.
        vm.addOrRemoveSpeedControlModel(StreamModeSeekable)
        val speeds = vm.listOfPlayerModel.items.first() as SettingsModel
        assertTrue(speeds.type is PlaybackSpeedOption)
        assertEquals(listOf("1.0x"), speeds.items.filter { it.isSelected }.map { it.label })

        // A live stream removes that entry again, so no SettingsModel is left.
        vm.addOrRemoveSpeedControlModel(StreamModeLive(atLiveEdge = true))
        assertFalse(vm.listOfPlayerModel.items.any { it is SettingsModel })
    }

    @Test
    fun closingUpNextEndsPlaybackInsteadOfPlayingTheNextItem() {
        val vm = newViewModel()

        // No service or item is needed: closing Up Next must set EndedPlayerState.
        vm.onVideoFinished(CloseUpNextInteraction)

        assertEquals(EndedPlayerState, vm.playerStateType.value)
    }

    @Test
    fun thumbnailTrackCuesNameTheirTileOfTheSprite() {
        val vtt = """
            WEBVTT

            00:00.000 --> 00:05.000
            sprites/s1.jpg#xywh=0,0,160,90

            00:01:05.000 --> 00:01:10.500
            sprites/s1.jpg#xywh=160,90,160,90
        """.trimIndent()

        // The second argument is the track's own URL; relative image paths resolve against its
        // directory.
        val cues = ThumbnailTrackRepository.parse(vtt, "https://cdn.example/thumbs/track.vtt")

        assertEquals(2, cues.size)
        // 00:01:05.000 is 65 s, so 65,000 ms; the end, 00:01:10.500, is 70,500 ms.
        assertEquals(65_000L, cues[1].startMs)
        assertEquals(70_500L, cues[1].endMs)
        assertEquals("https://cdn.example/thumbs/sprites/s1.jpg", cues[1].imageUrl)
        // The xywh fragment gives the tile's x, y, width and height inside the sprite, here 160,
        // 90, 160, 90.
        assertEquals(listOf(160, 90, 160, 90), listOf(cues[1].x, cues[1].y, cues[1].width, cues[1].height))
    }

    private fun newViewModel() = harness.newViewModel(
        analyticsApi = object : AnalyticsApi {
            override fun track(event: Event) {
                tracked += event
            }
        },
        formFactor = NoLayout,
    )

    /**
     * A form factor whose composables draw nothing, for tests that never compose the screen.
     */
    private object NoLayout : PlayerFormFactorProviderInterface {
        @Composable
        override fun PlaybackLayout(
            modifier: Modifier, isCompact: Boolean, layoutState: LayoutState, showControls: Boolean,
            videoSize: VideoSize, isFullscreen: Boolean, badges: ImmutableList<PlayerUiModel>, isLive: Boolean,
            themeMode: ThemeMode?, sizeState: PlaybackStatus, isTablet: Boolean, onSizeChanged: (Boolean) -> Unit,
            headerContent: () -> Unit, footerContent: (PlayerMediaControlUiModel, Int) -> Unit, leftPanel: () -> Unit,
            centerContent: () -> Unit, rightPanel: () -> Unit, bodyContent: (Boolean) -> Unit, topBar: (Boolean) -> Unit,
            isEnabled: Boolean, extraContent: () -> Unit, bottomBar: () -> Unit, overlayContent: () -> Unit,
            emptyContent: () -> Unit, onClose: (Long) -> Unit, onBack: (PlayerMediaControlUiModel, Int) -> Unit,
            onAction: () -> Unit, onSeek: (Rect, Size) -> Unit, onVolume: () -> Unit, onSelect: () -> Unit,
            focusRequester: FocusRequester,
        ) {}

        @Composable
        override fun PlaybackSurface(mediaSessionController: Player?, onEvent: (IntSize, Float) -> Unit) {}
    }
}
