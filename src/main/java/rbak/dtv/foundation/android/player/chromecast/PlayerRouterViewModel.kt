/*
 * Routes a playback request either to the local player or to a Chromecast session.
 * selectPlaybackLocation records the request and falls back to playOnLocal when the cast state is
 * NONE or DISCONNECTED. Otherwise it raises playerLaunching and emits the id into a replayed flow.
 * A pipeline started in init waits for the cast state to leave CONNECTING, then loads the product
 * with its bookmark position on the cast device only if the state is CONNECTED. resumeLocally
 * turns a remote-to-local handoff into a playOnLocal call, and both the cast and local paths clear
 * the shared playerLaunching flag when they finish.
 */
package rbak.dtv.foundation.android.player.chromecast

import android.content.Context
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

import rbak.dtv.foundation.android.ads.AdUrlProviderInterface
import rbak.dtv.foundation.android.base.BaseViewModel
import rbak.dtv.foundation.android.base.ViewState
import rbak.dtv.foundation.android.extensions.getPlayerMediaModel
import rbak.dtv.foundation.android.extensions.toChromecastMedia
import rbak.dtv.foundation.android.interfaces.BookmarkInterface
import rbak.dtv.foundation.android.interfaces.DatadogInterface
import rbak.dtv.foundation.android.interfaces.SlugLookupInterface
import rbak.dtv.foundation.android.interfaces.VideoPlaybackMonitor
import rbak.dtv.foundation.android.managers.AmazonVskManager
import rbak.dtv.foundation.android.player.geekmode.GeekModeAppInfoProvider
import rbak.dtv.foundation.android.player.managers.ClientPlayerEventManager
import rbak.dtv.foundation.android.player.managers.PlayerUpNextProvider
import rbak.dtv.foundation.android.recommendation.ContentPersonalizationEnqueue
import rbak.dtv.foundation.android.recommendation.interfaces.WatchNextRecommendationPolicy

import timber.log.Timber
import unnamed.BookmarksApiClient
import unnamed.BaseNavigator
import unnamed.CastConnectionState
import unnamed.ChromecastManager
import unnamed.ConfigurationRepository
import unnamed.DeviceInfoProvider
import unnamed.DrmRepository
import unnamed.ErrorResponse
import unnamed.PlayerCornerBug
import unnamed.PlayerNavigator
import unnamed.PlayerUpNextManager
import unnamed.PlayoutService
import unnamed.ProductModel
import unnamed.ResponseSuccess
import unnamed.ServiceResponse
import unnamed.PlaybackTransfer

@HiltViewModel
class PlayerRouterViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val chromecastManager: ChromecastManager,
    val playoutService: PlayoutService,
    val bookmarkManager: BookmarkInterface,
    val playerUpNextProvider: PlayerUpNextProvider,
    val geekModeAppInfoProvider: GeekModeAppInfoProvider,
    private val datadogManager: DatadogInterface,
    private val amazonVskManager: AmazonVskManager,
    val adUrlProvider: AdUrlProviderInterface,
    private val playerNavigator: PlayerNavigator,
    private val bookmarksAPIClient: BookmarksApiClient,
    private val contentPersonalizationEnqueue: ContentPersonalizationEnqueue,
    private val watchNextRecommendationPolicy: WatchNextRecommendationPolicy,
    private val playerUpNextManager: PlayerUpNextManager,
    private val cornerBugManager: PlayerCornerBug,
    val configurationRepository: ConfigurationRepository,
    val deviceInfoProvider: DeviceInfoProvider,
    val slugLookupManager: SlugLookupInterface,
    private val videoPlaybackMonitor: VideoPlaybackMonitor,
    val drmRepository:DrmRepository,
) : BaseViewModel() {

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never has to suspend, so it always succeeds and only
     * the newest requested id is buffered.
     */
    private val lastRequestedId = MutableSharedFlow<String>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Holds the id and collection id of the most recent playOnLocal or selectPlaybackLocation
     * call, so resumeLocally can recover the collection for a handoff.
     */
    private val lastPlaybackRequest = MutableStateFlow<PlaybackRequest?>(null)

    /**
     * Set to true when a cast or local launch starts, and reset when the cast load finishes or is
     * skipped, when the local navigation ends, or when the UI dismisses the launch.
     */
    private val _playerLaunching = MutableStateFlow(false)
    val playerLaunching: StateFlow<Boolean> = _playerLaunching

    /** Completed remote→local playback handoffs from [ChromecastManager]; collect and pass to [resumeLocally]. */
    val remoteToLocalTransferRequest: Flow<PlaybackTransfer> =
        chromecastManager.remoteToLocalTransferRequest

    /**
     * Read both as a snapshot through value in selectPlaybackLocation and as a flow that the init
     * pipeline waits on.
     */
    private val castingState = chromecastManager.castingState

    /**
     * Built once per view model and passed to every local navigate call, so all local player
     * sessions from this view model report through the same event manager.
     */
    private val listener = ClientPlayerEventManager(
        datadogManager = datadogManager,
        amazonVskManager = amazonVskManager,
        playerUpNextProvider = playerUpNextProvider,
        bookmarksAPIClient = bookmarksAPIClient,
        bookmarkManager = bookmarkManager,
        contentPersonalizationEnqueue = contentPersonalizationEnqueue,
        watchNextRecommendationPolicy = watchNextRecommendationPolicy,
        playerUpNextManager = playerUpNextManager,
        cornerBugManager = cornerBugManager,
        videoPlaybackMonitor = videoPlaybackMonitor,
    )

    init {
        // transformLatest cancels the block still running for the previous id, so if ids A then B
        // arrive while CONNECTING, A's wait is dropped and only B is loaded; the emitted Unit only
        // drives launchIn, which ignores the values.
        lastRequestedId
            .transformLatest { id ->
                // Wait until the cast connection is no longer in the CONNECTING state.
                val state = castingState
                    .filterNot { it == CastConnectionState.CONNECTING }
                    .first()

                // Any state other than CONNECTING ends the wait, so reaching NONE or DISCONNECTED
                // during the wait leads to a skip rather than a load.
                if (state == CastConnectionState.CONNECTED) {
                    loadMediaOnChromecast(id)
                } else {
                    Timber.w("Cast not connected (state=$state), skipping id=$id")
                }
                // Reached after both branches, but not when a newer id cancels this block; in that
                // case the newer block clears the flag.
                _playerLaunching.value = false
                emit(Unit)
            }.launchIn(viewModelScope)
    }

    /**
     * Yields the stored position, or 0 when there is no bookmark or the lookup throws.
     * Cancellation is rethrown so that a superseded cast load stops here instead of being treated
     * as a failure.
     */
    private suspend fun getBookmarkPosition(productId: String): Long {
        return try {
            val bookmark = bookmarkManager.getBookmark(productId)
            bookmark?.position ?: 0L
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Failed to get bookmark for $productId, using default position 0")
            0L
        }
    }

    /**
     * The product fetch runs on the IO dispatcher, and the caller suspends until the response
     * arrives.
     */
    private suspend fun getProductById(id: String): ServiceResponse<ProductModel> {
        return withContext(Dispatchers.IO) {
            playoutService.fetchCollection(
                id = id,
            )
        }
    }

    /**
     * Failures are only logged and never rethrown, so the init pipeline keeps collecting later ids
     * after a bad response or exception.
     */
    private suspend fun loadMediaOnChromecast(playingId: String) {
        try {
            when (val response = getProductById(playingId)) {
                is ResponseSuccess -> {
                    val productModel = response.data
                    val modelId = productModel.id

                    // A blank model id ends the load before any bookmark lookup or cast call.
                    if (modelId.isBlank()) {
                        Timber.w("Invalid model ID: $modelId")
                        return
                    }

                    // The bookmark is looked up by the id returned in the product, which can
                    // differ from the requested playingId.
                    val bookmarkPosition = getBookmarkPosition(modelId)

                    // Convert ProductModel to ChromeCastMedia
                    val chromecastMedia = productModel.toChromecastMedia(context)

                    chromecastManager.loadMedia(chromecastMedia, bookmarkPosition)
                }

                is ErrorResponse -> {
                    Timber.e("API error: ${response.error}")
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Unexpected error loading media for ID: $playingId")
        }
    }

    fun onPlayerLaunchDismissed() {
        _playerLaunching.value = false
    }

    /**
     * The request is recorded synchronously, before the coroutine starts, so a handoff that
     * arrives right after this call already sees it.
     */
    fun playOnLocal(
        navController: BaseNavigator,
        context: Context,
        id: String,
        locale: String?,
        collectionId: String?,
        progressMs: Long? = null,
    ) {
        lastPlaybackRequest.value = PlaybackRequest(id, collectionId)
        viewModelScope.launch {
            _playerLaunching.value = true
            setViewState(ViewState.Loading)
            // The outer finally clears the launching flag even on cancellation, while the inner
            // catch turns other failures into a log entry, so Loaded is still set after a failed
            // launch but not after cancellation.
            try {
                try {
                    playerNavigator.navigate(
                        navController = navController,
                        context = context,
                        listener = listener,
                    ) {
                        // This lambda produces the media model for the navigator. When
                        // getPlayerMediaModel returns null, the lambda yields null and up-next is
                        // not loaded.
                        playoutService.getPlayerMediaModel(
                            id = id,
                            locale = locale,
                            context = context,
                            autoplay = false,
                            adUrlProvider = adUrlProvider,
                            bookmarkManager = bookmarkManager,
                            configurationRepository = configurationRepository,
                            deviceInfoProvider = deviceInfoProvider,
                            geekModeAppInfoProvider = geekModeAppInfoProvider,
                            slugLookupManager = slugLookupManager,
                            drmRepository = drmRepository
                        )?.let { mediaModel ->
                            playerUpNextProvider.loadUpNext(
                                context = context,
                                productId = mediaModel.id,
                                collectionId = collectionId
                            )
                            // An explicit progress overrides the model's resume position; for
                            // example, a handoff at 90000 ms starts local playback at 90000
                            // instead of the bookmarked point.
                            if (progressMs != null) mediaModel.copy(resumePosition = progressMs)
                            else mediaModel
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e, "Failed to launch player for ID: $id")
                }
            } finally {
                _playerLaunching.value = false
            }
            setViewState(ViewState.Loaded)
        }
    }

    /** Handoff from Chromecast → local at [PlaybackTransfer.progressMs]; reuses the last requested collection id when the id matches. */
    fun resumeLocally(
        navController: BaseNavigator,
        context: Context,
        transfer: PlaybackTransfer,
    ) {
        val id = transfer.id
        // If the last request was id "a" with collection "c1", a transfer for "a" reuses "c1",
        // while a transfer for "b" gets null. The locale is passed as null either way.
        val collectionId = lastPlaybackRequest.value?.takeIf { it.id == id }?.collectionId
        playOnLocal(
            navController = navController,
            context = context,
            id = id,
            locale = null,
            collectionId = collectionId,
            progressMs = transfer.progressMs,
        )
    }

    /**
     * Chooses between cast and local playback from the current cast state; the actual cast load
     * happens later in the init pipeline.
     */
    fun selectPlaybackLocation(
        navController: BaseNavigator,
        context: Context,
        id: String,
        locale: String?,
        collectionId: String?,
    ) {
        lastPlaybackRequest.value = PlaybackRequest(id, collectionId)

        // If cast is not available at all, fall back to normal local playback.
        when (castingState.value) {
            CastConnectionState.NONE, CastConnectionState.DISCONNECTED -> {
                Timber.w("Chromecast playback not available, falling back to local")
                playOnLocal(
                    navController = navController,
                    context = context,
                    id = id,
                    locale = locale,
                    collectionId = collectionId,
                )
                return
            }

            else -> Unit
        }

        // Indicate launch started, and request loading; the state flow will gate on CONNECTED.
        _playerLaunching.value = true
        // The returned Boolean is ignored because, with this buffer policy, the emission cannot be
        // rejected.
        lastRequestedId.tryEmit(id)
    }
}
