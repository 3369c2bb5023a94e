package com.dorrilix.player.views.common

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.media3.common.Player
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.dorrilix.analytics.models.Event
import com.dorrilix.player.chromecast.ChromecastViewModel
import com.dorrilix.player.common.PlaybackService
import com.dorrilix.player.easelive.ui.EaseLiveViewModel
import com.dorrilix.player.providers.PlanarPlayerFormFactorProvider
import com.dorrilix.player.views.shared.PlayerCornerBugViewModel
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import rbak.theme.android.themes.BaseTheme
import unnamed.AnalyticsApi
import unnamed.AnalyticsTracker
import unnamed.CastEntryPoint
import unnamed.ChromecastManagerImpl
import unnamed.ClientAppState
import unnamed.ClientLifecycleObserver
import unnamed.ClientPlayerEventListenerManagerImpl
import unnamed.ContentType2
import unnamed.CornerBugManager
import unnamed.DeviceInfo
import unnamed.DeviceProfile
import unnamed.DeviceType
import unnamed.ExoPlayerProvider
import unnamed.IconDimension
import unnamed.IconSize
import unnamed.Interaction
import unnamed.LocalAnalyticsApi
import unnamed.LocalDeviceType
import unnamed.MediaMetaDataModel
import unnamed.MediaPlaybackEventListenerProvider
import unnamed.NetworkMonitorImpl
import unnamed.PlaybackStatus
import unnamed.PlayerCache
import unnamed.PlayerConfig
import unnamed.PlayerControlVisibilityManager
import unnamed.PlayerControlVisibilityManagerFactory
import unnamed.PlayerControllerProvider
import unnamed.PlayerMaturityRatingMetadata
import unnamed.PlayerNavigatorImpl
import unnamed.PlayerState
import unnamed.ProgressInfo
import unnamed.ReadyPlayerState
import unnamed.Startable
import unnamed.ThumbnailTrackRepository
import unnamed.UpNextInteraction
import unnamed.UpNextItem
import unnamed.UpNextManager
import unnamed.VideoAnalyticsManagerImpl
import unnamed.VideoTypeIconProvider

/**
 * The player screen as the app's navigation shows it: the program's player view model with the
 * item loaded into the session's player, laid out for a phone with its controls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerBaseScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val exoPlayerProvider = ExoPlayerProvider(context)
    private val playerControllerProvider = PlayerControllerProvider(context, exoPlayerProvider)
    private var service: ServiceController<PlaybackService>? = null
    private var viewModel: PlayerViewModel? = null

    private val phone = object : DeviceInfo {
        override fun getDeviceType() = DeviceType.MOBILE
        override fun isAmazon() = false
        override fun hasGooglePlayServices() = true
        override fun isBrandedModel() = false
        override fun isHotelTelevision() = false
        override fun hasHingeAngleSensor() = false
        override fun isOperatorTelevision() = false
        override fun hasAmazonTv() = false
        override fun getAmazonDeviceFlag() = false
    }

    @After
    fun tearDown() {
        viewModel?.releasePlayer()
        service?.destroy()
        idle()
    }

    @Test
    fun playerScreenShowsTheLoadedVideoWithControlsThatPauseIt() {
        startPlaybackService()
        val vm = newViewModel()
        val owner = storeOwner(vm)
        var closed = false
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CompositionLocalProvider(
                LocalDeviceType provides phone,
                LocalViewModelStoreOwner provides owner,
                LocalAnalyticsApi provides NoAnalytics,
            ) {
                BaseTheme {
                    PlayerBaseScreen(onBack = { closed = true })
                }
            }
        }

        vm.doLoadNewVideo(mediaModel(Uri.fromFile(wavFile(seconds = 10)).toString()))
        val exoPlayer = exoPlayerProvider.player()!!
        runUntil { exoPlayer.playbackState == Player.STATE_READY && vm.playerStateType.value == ReadyPlayerState }

        compose.onNodeWithTag("Video Player").assertExists()
        compose.onNodeWithTag("Video Player Play/Pause Control").assertExists().performClick()
        runUntil { !exoPlayer.playWhenReady }
        assertTrue(vm.playbackState.value == PlaybackStatus.PAUSED)
        assertFalse(closed)
    }

    private fun storeOwner(vm: PlayerViewModel) = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore().apply {
            add(vm)
            add(EaseLiveViewModel(playerControllerProvider))
            add(PlayerCornerBugViewModel(NoCornerBugIcons))
            add(ChromecastViewModel(ChromecastManagerImpl(context, CoroutineScope(Dispatchers.Main), false), NoCastTracking))
        }

        private fun ViewModelStore.add(model: ViewModel) =
            put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + model.javaClass.canonicalName, model)
    }

    private fun startPlaybackService() {
        val controller = Robolectric.buildService(PlaybackService::class.java)
        controller.get().apply {
            exoPlayerProvider = this@PlayerBaseScreenTest.exoPlayerProvider
            playerControllerProvider = this@PlayerBaseScreenTest.playerControllerProvider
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
        val deviceProfile = DeviceProfile(context)
        return PlayerViewModel(
            context = context,
            playerControllerProvider = playerControllerProvider,
            chromecastManager = ChromecastManagerImpl(context, CoroutineScope(Dispatchers.Main), false),
            clientLifecycleObserver = ClientLifecycleObserver(),
            networkMonitor = NetworkMonitorImpl(context),
            playerUpNextManager = NoUpNext,
            videoAnalyticsManager = VideoAnalyticsManagerImpl(NoAnalytics),
            cornerBugManager = object : CornerBugManager {
                override val showCornerBug: StateFlow<Boolean> = MutableStateFlow(false)
            },
            playerControlVisibilityManagerFactory = object : PlayerControlVisibilityManagerFactory {
                override fun create(
                    scope: CoroutineScope,
                    currentPlaybackState: StateFlow<PlaybackStatus>,
                    deviceInfoProvider: DeviceInfo,
                ) = PlayerControlVisibilityManager(scope, currentPlaybackState, deviceInfoProvider, playerAutomationTestMode = true)
            },
            deviceInfoProvider = deviceProfile,
            clientPlayerEventListenerManager = fanout,
            linearMetadataManager = NoSchedule,
            maturityRatingMetadataInterface = object : PlayerMaturityRatingMetadata {
                override fun updateBadgeUrl(baseUrl: String, heightInInt: Int) = baseUrl
            },
            playerCache = PlayerCache(),
            playerNavigator = PlayerNavigatorImpl(fanout),
            thumbnailTrackRepository = ThumbnailTrackRepository(OkHttpClient()),
            playerFormFactorProvider = PlanarPlayerFormFactorProvider(phone),
            spriteImageLoader = coil3.ImageLoader.Builder(context).build(),
            playerConfig = PlayerConfig({ false }, { 16f / 9f }),
        ).also { viewModel = it }
    }

    /** The media model as ProductModel.toPlayerMediaModel builds it. */
    private fun mediaModel(url: String) = PlayerState(
        null,
        "film-1",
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
            compose.waitForIdle()
            idle()
            Thread.sleep(5)
        }
        assertTrue("condition not met in time", condition())
    }

    private object NoCastTracking : AnalyticsTracker {
        override fun trackEvent(entryPoint: CastEntryPoint, target: String) {}
    }

    private object NoAnalytics : AnalyticsApi {
        override fun track(event: Event) {}
    }

    private object NoCornerBugIcons : VideoTypeIconProvider {
        override fun getVideoTypeIconMap(): MutableMap<Any?, Any?> = mutableMapOf()

        override fun getDefaultSize() = IconSize(
            IconDimension(0f, 0f), IconDimension(0f, 0f), IconDimension(0f, 0f), IconDimension(0f, 0f), IconDimension(0f, 0f),
        )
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
}
