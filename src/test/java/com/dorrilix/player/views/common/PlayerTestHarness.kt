/*
 * Builds the shared pieces the player tests run on: one ExoPlayerProvider and
 * PlayerControllerProvider, a Robolectric PlaybackService wired to them, and a PlayerViewModel on
 * those providers with no-op or minimal collaborators. Tests call startPlaybackService before
 * loading media, then newViewModel, and call release in teardown; the service and view model are
 * kept so that release can tear them down. mediaModel and wavFile give a loadable item pointing at
 * a silent local WAV. runUntil steps the main looper until a condition holds, or fails the test.
 */
package com.dorrilix.player.views.common

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.session.MediaSessionService
import com.dorrilix.player.common.PlaybackService
import com.dorrilix.player.common.PlaybackService_GeneratedInjector
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import com.dorrilix.player.interfaces.PlayerFormFactorProviderInterface
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import unnamed.AnalyticsApi
import unnamed.ChromecastManagerImpl
import unnamed.ClientAppState
import unnamed.ClientLifecycleObserver
import unnamed.ClientPlayerEventListenerManagerImpl
import unnamed.ContentType2
import unnamed.CornerBugManager
import unnamed.DeviceInfo
import unnamed.DeviceProfile
import unnamed.ExoPlayerProvider
import unnamed.Interaction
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
import unnamed.Startable
import unnamed.ThumbnailTrackRepository
import unnamed.UpNextInteraction
import unnamed.UpNextItem
import unnamed.UpNextManager
import unnamed.VideoAnalyticsManagerImpl

/** What the player tests share: the session's playback service and the program's player view model over one player. */
class PlayerTestHarness(private val context: Context) {
    /**
     * The controller provider is built on this same ExoPlayerProvider, and both go to the service
     * and the view model, so they share one source of the player.
     */
    val exoPlayerProvider = ExoPlayerProvider(context)
    val playerControllerProvider = PlayerControllerProvider(context, exoPlayerProvider)
    /**
     * Null until startPlaybackService runs; kept so release can destroy the service.
     */
    private var service: ServiceController<PlaybackService>? = null
    private var viewModel: PlayerViewModel? = null

    fun startPlaybackService() {
        val controller = Robolectric.buildService(PlaybackService::class.java)
        // Fields are set on the built service before create(), since PlayerTestApplication's
        // injector sets nothing and onCreate runs during create().
        controller.get().apply {
            exoPlayerProvider = this@PlayerTestHarness.exoPlayerProvider
            playerControllerProvider = this@PlayerTestHarness.playerControllerProvider
            adsLoader = ImaAdsLoader.Builder(context).build()
            clientLifecycleObserver = ClientLifecycleObserver()
            mediaPlaybackEventListenerProvider = MediaPlaybackEventListenerProvider()
            clientAppState = ClientAppState()
        }
        controller.create()
        // Robolectric's AudioTrack counts each frame as played the moment it is written, so an audio renderer runs
        // through the file as fast as the playback thread writes it, in real time whatever the looper's clock says:
        // while one turn of a test is slow (a first composition on a loaded machine), the item can end before the
        // test looks. With no audio renderer the player's position runs on the fake clock that the tests step.
        exoPlayerProvider.execute().trackSelectionParameters = exoPlayerProvider.execute().trackSelectionParameters
            .buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true).build()
        // Registers the binder returned by the service's onBind for an intent with the
        // MediaSessionService action, so a bind with that intent connects to this built service.
        val component = ComponentName(context, PlaybackService::class.java)
        val bindIntent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(context.packageName, component.className)
        shadowOf(context as Application).setComponentNameAndServiceForBindServiceForIntent(
            bindIntent,
            component,
            controller.get().onBind(bindIntent),
        )
        service = controller
    }

    fun newViewModel(
        analyticsApi: AnalyticsApi,
        formFactor: PlayerFormFactorProviderInterface,
        automationTestMode: Boolean = false,
        upNext: UpNextManager = NoUpNext,
    ): PlayerViewModel {
        // One listener manager is given both to the view model and to its PlayerNavigatorImpl.
        val fanout = ClientPlayerEventListenerManagerImpl()
        // The built model is kept in viewModel so release can release its player; a second call
        // replaces the kept one.
        return PlayerViewModel(
            context = context,
            playerControllerProvider = playerControllerProvider,
            chromecastManager = ChromecastManagerImpl(context, CoroutineScope(Dispatchers.Main), false),
            clientLifecycleObserver = ClientLifecycleObserver(),
            networkMonitor = NetworkMonitorImpl(context),
            playerUpNextManager = upNext,
            videoAnalyticsManager = VideoAnalyticsManagerImpl(analyticsApi),
            cornerBugManager = object : CornerBugManager {
                // The corner bug never shows.
                override val showCornerBug: StateFlow<Boolean> = MutableStateFlow(false)
            },
            playerControlVisibilityManagerFactory = object : PlayerControlVisibilityManagerFactory {
                // automationTestMode is passed to each control visibility manager the view model
                // asks this factory for.
                override fun create(
                    scope: CoroutineScope,
                    currentPlaybackState: StateFlow<PlaybackStatus>,
                    deviceInfoProvider: DeviceInfo,
                ) = PlayerControlVisibilityManager(scope, currentPlaybackState, deviceInfoProvider, automationTestMode)
            },
            deviceInfoProvider = DeviceProfile(context),
            clientPlayerEventListenerManager = fanout,
            linearMetadataManager = NoSchedule,
            maturityRatingMetadataInterface = object : PlayerMaturityRatingMetadata {
                // Returns the base URL unchanged and ignores the height.
                override fun updateBadgeUrl(baseUrl: String, heightInInt: Int) = baseUrl
            },
            playerCache = PlayerCache(),
            playerNavigator = PlayerNavigatorImpl(fanout),
            thumbnailTrackRepository = ThumbnailTrackRepository(OkHttpClient()),
            playerFormFactorProvider = formFactor,
            spriteImageLoader = coil3.ImageLoader.Builder(context).build(),
            playerConfig = PlayerConfig({ false }, { 16f / 9f }),
        ).also { viewModel = it }
    }

    /**
     * Releases the player, destroys the service, then idles the looper so their posted work runs;
     * either step is skipped when its object was never created.
     */
    fun release() {
        viewModel?.releasePlayer()
        service?.destroy()
        idle()
    }

    /** The media model as ProductModel.toPlayerMediaModel builds it. */
    fun mediaModel(id: String, url: String) = PlayerState(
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
    fun wavFile(seconds: Int): File {
        // PCM data size is 8,000 samples a second times 2 bytes for one channel: ten seconds gives
        // 160,000 bytes.
        val dataSize = 8_000 * 2 * seconds
        // Always the same name, so each call overwrites the previous WAV.
        val file = File(context.cacheDir, "silence.wav")
        // The local helpers write 32- and 16-bit values little-endian, the byte order RIFF uses.
        RandomAccessFile(file, "rw").use { out ->
            fun int(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
            fun short(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
            // Truncates any earlier file, since opening with "rw" does not shorten an existing
            // one.
            out.setLength(0)
            // The RIFF size counts everything after its own field: the 36 header bytes that follow
            // plus the data, 160,036 for ten seconds.
            out.writeBytes("RIFF"); int(36 + dataSize); out.writeBytes("WAVE")
            // fmt chunk: 16 bytes describing PCM (1), one channel, 8,000 Hz, 16,000 bytes a
            // second, 2-byte frames and 16 bits a sample.
            out.writeBytes("fmt "); int(16); short(1); short(1); int(8_000); int(16_000); short(2); short(16)
            out.writeBytes("data"); int(dataSize)
            // Zeroed samples, so the file is silence of the requested length.
            out.write(ByteArray(dataSize))
        }
        return file
    }

    /**
     * Advances the main looper's clock by 10 ms, running the tasks that fall due in that time.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    /** Lets the main looper (and [step]) run until [condition] holds. */
    fun runUntil(step: () -> Unit = {}, condition: () -> Boolean) {
        // At most 4,000 turns of step, a 10 ms looper advance and a 5 ms real sleep: 40 s of
        // looper time and at least 20 s of wall time. The sleep lets work on other threads, such
        // as the player's playback thread, move on between turns.
        repeat(4_000) {
            if (condition()) return
            step()
            idle()
            Thread.sleep(5)
        }
        // Checks once more after the last turn and fails with this message if the condition still
        // does not hold.
        assertTrue("condition not met in time", condition())
    }

    /**
     * An empty playlist: no Up Next prompt, no next item and no current item for any interaction.
     */
    private object NoUpNext : UpNextManager {
        override val shouldShowUpNext: StateFlow<Boolean> = MutableStateFlow(false)

        override suspend fun getCurrentPlayableItem(context: Context, interaction: Interaction): PlayerState? = null

        override fun getNextPlayableItem(): UpNextItem? = null

        override fun hasMoreVideos() = false

        override fun isPlaylistEmpty() = true

        override fun onProgressChanged(progress: ProgressInfo) {}

    }

    /**
     * Ignores start and stop, so the handler it is given is never called.
     */
    private object NoSchedule : Startable {
        override fun start(buffer: PlayerState, handler: Function1<in PlayerState, Unit>) {}

        override fun stop() {}
    }
}

/**
 * The application of the player tests: a Hilt application (PlaybackService injects itself from the application's
 * component) whose service component leaves the playback service's members as the harness handed them in.
 */
class PlayerTestApplication : Application(), GeneratedComponentManager<Any> {
    /**
     * Hilt's ServiceComponentManager asks the object returned by generatedComponent for
     * serviceComponentBuilder, so this object implements that entry point.
     */
    private val component = object : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
            override fun service(service: Service): ServiceComponentBuilder = this
            // The built component's injectPlaybackService does nothing, so the members the harness
            // set on the service before create() stay as they were set.
            override fun build(): ServiceComponent = object : ServiceComponent, PlaybackService_GeneratedInjector {
                override fun injectPlaybackService(service: PlaybackService) = Unit
            }
        }
    }

    override fun generatedComponent(): Any = component
}
