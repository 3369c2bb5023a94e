package com.dorrilix.player.views.common

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.util.Size
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.IntSize
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.dorrilix.analytics.models.Event
import com.dorrilix.player.common.PlaybackService
import com.dorrilix.player.interfaces.PlayerFormFactorProviderInterface
import java.io.File
import java.io.RandomAccessFile
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import java.time.Duration
import unnamed.AnalyticsApi
import unnamed.ChromecastManagerImpl
import unnamed.ClientAppState
import unnamed.ClientLifecycleObserver
import unnamed.ClientPlayerEventListenerManagerImpl
import unnamed.ContentType2
import unnamed.CornerBugManager
import unnamed.DeviceInfo
import unnamed.DeviceProfile
import unnamed.EndedPlayerState
import unnamed.ExoPlayerProvider
import unnamed.CloseUpNextInteraction
import unnamed.Interaction
import unnamed.LayoutState
import unnamed.MediaMetaDataModel
import unnamed.MediaPlaybackEventListenerProvider
import unnamed.NetworkMonitorImpl
import unnamed.PlaybackSpeedOption
import unnamed.PlaybackStatus
import unnamed.PlayerCache
import unnamed.PlayerConfig
import unnamed.PlayerControlVisibilityManager
import unnamed.PlayerControlVisibilityManagerFactory
import unnamed.PlayerControllerProvider
import unnamed.PlayerMaturityRatingMetadata
import unnamed.PlayerNavigatorImpl
import unnamed.PlayerMediaControlUiModel
import unnamed.PlayerUiModel
import unnamed.PlayerState
import unnamed.ProgressInfo
import unnamed.SettingsModel
import unnamed.Startable
import unnamed.StreamModeLive
import unnamed.StreamModeSeekable
import unnamed.ThemeMode
import unnamed.ThumbnailTrackRepository
import unnamed.UpNextInteraction
import unnamed.UpNextItem
import unnamed.UpNextManager
import unnamed.VideoAnalyticsManagerImpl
import unnamed.VideoSize

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val exoPlayerProvider = ExoPlayerProvider(context)
    private val playerControllerProvider = PlayerControllerProvider(context, exoPlayerProvider)
    private val tracked = mutableListOf<Event>()
    private var service: ServiceController<PlaybackService>? = null
    private var viewModel: PlayerViewModel? = null

    @After
    fun tearDown() {
        viewModel?.releasePlayer()
        service?.destroy()
        idle()
    }

    @Test
    fun loadedItemPlaysInTheSessionPlayerAndTheControlsActOnIt() {
        startPlaybackService()
        val vm = newViewModel()
        val media = wavFile(seconds = 10)
        val model = mediaModel(id = "film-1", url = Uri.fromFile(media).toString())

        vm.doLoadNewVideo(model)
        val exoPlayer = exoPlayerProvider.player()!!
        runUntil { exoPlayer.playbackState == Player.STATE_READY }

        assertEquals(Uri.fromFile(media), exoPlayer.currentMediaItem?.localConfiguration?.uri)
        assertEquals("Stage Notes", exoPlayer.currentMediaItem?.mediaMetadata?.title.toString())
        assertTrue(exoPlayer.playWhenReady)
        runUntil { vm.videoProgressModel.value.duration == 10_000L }
        assertEquals(StreamModeSeekable, vm.videoType.value)

        vm.playerController.pause()
        runUntil { !exoPlayer.playWhenReady }
        assertEquals(PlaybackStatus.PAUSED, vm.playbackState.value)

        vm.seekForward(4_000L)
        runUntil { exoPlayer.currentPosition in 4_000L..4_100L }

        vm.playerController.play()
        runUntil { exoPlayer.playWhenReady }
    }

    @Test
    fun speedSettingIsOfferedForOnDemandItemsOnly() {
        val vm = newViewModel()

        vm.addOrRemoveSpeedControlModel(StreamModeSeekable)
        val speeds = vm.listOfPlayerModel.items.first() as SettingsModel
        assertTrue(speeds.type is PlaybackSpeedOption)
        assertEquals(listOf("1.0x"), speeds.items.filter { it.isSelected }.map { it.label })

        vm.addOrRemoveSpeedControlModel(StreamModeLive(atLiveEdge = true))
        assertFalse(vm.listOfPlayerModel.items.any { it is SettingsModel })
    }

    @Test
    fun closingUpNextEndsPlaybackInsteadOfPlayingTheNextItem() {
        val vm = newViewModel()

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

        val cues = ThumbnailTrackRepository.parse(vtt, "https://cdn.example/thumbs/track.vtt")

        assertEquals(2, cues.size)
        assertEquals(65_000L, cues[1].startMs)
        assertEquals(70_500L, cues[1].endMs)
        assertEquals("https://cdn.example/thumbs/sprites/s1.jpg", cues[1].imageUrl)
        assertEquals(listOf(160, 90, 160, 90), listOf(cues[1].x, cues[1].y, cues[1].width, cues[1].height))
    }

    private fun startPlaybackService() {
        val controller = Robolectric.buildService(PlaybackService::class.java)
        controller.get().apply {
            exoPlayerProvider = this@PlayerViewModelTest.exoPlayerProvider
            playerControllerProvider = this@PlayerViewModelTest.playerControllerProvider
            adsLoader = ImaAdsLoader.Builder(context).build()
            clientLifecycleObserver = ClientLifecycleObserver()
            mediaPlaybackEventListenerProvider = MediaPlaybackEventListenerProvider()
            clientAppState = ClientAppState()
        }
        controller.create()
        val component = ComponentName(context, PlaybackService::class.java)
        val bindIntent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(context.packageName, component.className)
        shadowOf(context as Application).setComponentNameAndServiceForBindServiceForIntent(
            bindIntent,
            component,
            controller.get().onBind(bindIntent),
        )
        service = controller
    }

    private fun newViewModel(): PlayerViewModel {
        val fanout = ClientPlayerEventListenerManagerImpl()
        val analyticsApi = object : AnalyticsApi {
            override fun track(event: Event) {
                tracked += event
            }
        }
        return PlayerViewModel(
            context = context,
            playerControllerProvider = playerControllerProvider,
            chromecastManager = ChromecastManagerImpl(context, CoroutineScope(Dispatchers.Main), false),
            clientLifecycleObserver = ClientLifecycleObserver(),
            networkMonitor = NetworkMonitorImpl(context),
            playerUpNextManager = NoUpNext,
            videoAnalyticsManager = VideoAnalyticsManagerImpl(analyticsApi),
            cornerBugManager = object : CornerBugManager {
                override val showCornerBug: StateFlow<Boolean> = MutableStateFlow(false)
            },
            playerControlVisibilityManagerFactory = object : PlayerControlVisibilityManagerFactory {
                override fun create(
                    scope: CoroutineScope,
                    currentPlaybackState: StateFlow<PlaybackStatus>,
                    deviceInfoProvider: DeviceInfo,
                ) = PlayerControlVisibilityManager(scope, currentPlaybackState, deviceInfoProvider)
            },
            deviceInfoProvider = DeviceProfile(context),
            clientPlayerEventListenerManager = fanout,
            linearMetadataManager = NoSchedule,
            maturityRatingMetadataInterface = object : PlayerMaturityRatingMetadata {
                override fun updateBadgeUrl(baseUrl: String, heightInInt: Int) = baseUrl
            },
            playerCache = PlayerCache(),
            playerNavigator = PlayerNavigatorImpl(fanout),
            thumbnailTrackRepository = ThumbnailTrackRepository(OkHttpClient()),
            playerFormFactorProvider = NoLayout,
            spriteImageLoader = coil3.ImageLoader.Builder(context).build(),
            playerConfig = PlayerConfig({ false }, { 16f / 9f }),
        ).also { viewModel = it }
    }

    /** The media model as ProductModel.toPlayerMediaModel builds it. */
    private fun mediaModel(id: String, url: String) = PlayerState(
        null,
        id,
        url = url,
        media = MediaMetaDataModel(
            "Stage Notes", null, "https://images.example/stage.png", "A film", 10_000L, null, null, null,
            ContentType2.FILM, null, null,
        ),
        accountName = "rallytv",
        autoplay = true,
    )

    /** A WAV of silence: 8 kHz, mono, 16 bit. */
    private fun wavFile(seconds: Int): File {
        val dataSize = 8_000 * 2 * seconds
        val file = File(context.cacheDir, "silence.wav")
        RandomAccessFile(file, "rw").use { out ->
            fun int(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
            fun short(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
            out.setLength(0)
            out.writeBytes("RIFF"); int(36 + dataSize); out.writeBytes("WAVE")
            out.writeBytes("fmt "); int(16); short(1); short(1); int(8_000); int(16_000); short(2); short(16)
            out.writeBytes("data"); int(dataSize)
            out.write(ByteArray(dataSize))
        }
        return file
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    private fun runUntil(condition: () -> Boolean) {
        repeat(1_000) {
            if (condition()) return
            idle()
            Thread.sleep(5)
        }
        assertTrue("condition not met in time", condition())
    }

    private object NoUpNext : UpNextManager {
        override val shouldShowUpNext: StateFlow<Boolean> = MutableStateFlow(false)

        override suspend fun getCurrentPlayableItem(context: Context, interaction: Interaction): PlayerState? = null

        override fun getNextPlayableItem(): UpNextItem? = null

        override fun hasMoreVideos() = false

        override fun isPlaylistEmpty() = true

        override fun onProgressChanged(progress: ProgressInfo) {}

        override suspend fun playNextVideo(interaction: UpNextInteraction) {}
    }

    private object NoSchedule : Startable {
        override fun start(buffer: PlayerState, handler: Function1<in PlayerState, Unit>) {}

        override fun stop() {}
    }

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
