/*
 * Backs the player screen: one view model creates the player controller and several helpers
 * (control visibility, audio and subtitles, back handling, action and event handlers, seeking,
 * scrub preview) and connects their flows inside viewModelScope. Media arrives through the
 * navigator flow or playerInitialization. That call resets per-item state, rebuilds the generic,
 * info and Up Next entries in listOfPlayerModel, starts analytics and the linear metadata updater,
 * and then shows content. Playback status from the event handler is combined with the Up Next
 * interaction flow, so at ENDED the code either loads the next item or shows the ended state. Seek
 * calls move the seek handler's target and feed the scrub preview resolver, which uses thumbnail
 * cues fetched for each item. Teardown runs once through a lazy delegate, reached from onCleared
 * or dismiss.
 */
package com.dorrilix.player.views.common

import android.content.Context
import android.view.KeyEvent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.mediarouter.media.MediaRouter
import coil3.ImageLoader
import com.dorrilix.analytics.exoplayer.models.CommonVideoEventProperties
import com.dorrilix.analytics.exoplayer.models.UpNextInteractionMethod
import com.dorrilix.analytics.exoplayer.models.VideoAnalyticsMetadata
import com.dorrilix.analytics.exoplayer.models.VideoInteraction
import com.dorrilix.analytics.models.AnalyticsScreenMetadataModel
import com.dorrilix.analytics.models.Event
import com.dorrilix.player.controllers.PlayerController
import com.dorrilix.player.core.BaseViewModel
import com.dorrilix.player.interfaces.PlayerControllerInterface
import com.dorrilix.player.interfaces.PlayerFormFactorProviderInterface
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.abs
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AutoUpNextInteraction
import unnamed.CastConnectionState
import unnamed.CastDevice
import unnamed.ChromecastManager
import unnamed.ChromecastManagerImpl
import unnamed.ClickUpNextInteraction
import unnamed.ClientLifecycleObserver
import unnamed.ClientPlayerEventListenerManager
import unnamed.CloseUpNextInteraction
import unnamed.ContentViewState
import unnamed.ControlsVisibility
import unnamed.CornerBugManager
import unnamed.CornerBugScope
import unnamed.DeviceInfoProvider
import unnamed.EndedPlayerState
import unnamed.GenericModel
import unnamed.InfoModel
import unnamed.InitialVideoProgress
import unnamed.LinearMetadataManager
import unnamed.LoadingPlayerState
import unnamed.LoadingViewState
import unnamed.MaturityRatingMetadataInterface
import unnamed.NetworkMonitor
import unnamed.NetworkMonitorImpl
import unnamed.NoUpNextInteraction
import unnamed.PlaybackSpeedOption
import unnamed.PlaybackSpeeds
import unnamed.PlaybackStatus
import unnamed.PlayerActionHandler
import unnamed.PlayerAudioSubtitleManager
import unnamed.PlayerBackManager
import unnamed.PlayerCache
import unnamed.PlayerConfig
import unnamed.PlayerControlVisibilityManagerFactory
import unnamed.PlayerControllerProvider
import unnamed.PlayerEventHandler
import unnamed.PlayerLogger
import unnamed.PlayerMediaModel
import unnamed.PlayerModelList
import unnamed.PlayerNavigator
import unnamed.PlayerNavigatorImpl
import unnamed.PlayerStateType
import unnamed.PlayerUpNextManager
import unnamed.PopupType
import unnamed.ReadyPlayerState
import unnamed.ScrubPreviewResolver
import unnamed.SeekingHandler
import unnamed.SettingsItem
import unnamed.SettingsModel
import unnamed.SnackbarType
import unnamed.SnackbarVisualsModel
import unnamed.ThumbnailCue
import unnamed.ThumbnailTargets
import unnamed.ThumbnailTrackRepository
import unnamed.UnknownVideoType
import unnamed.UpNextInteraction
import unnamed.UpNextModel
import unnamed.VideoAnalyticsManager
import unnamed.VideoAnalyticsManagerImpl
import unnamed.VideoType
import unnamed.isLinear
import unnamed.isTelevision
import unnamed.recordError
import unnamed.toTrackEvent

/**
 * Manages all player state and logic via small, decoupled sub-managers.
 */
@HiltViewModel
class PlayerViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val playerControllerProvider: PlayerControllerProvider,
    val chromecastManager: ChromecastManager,
    val clientLifecycleObserver: ClientLifecycleObserver,
    networkMonitor: NetworkMonitor,
    val playerUpNextManager: PlayerUpNextManager,
    val videoAnalyticsManager: VideoAnalyticsManager,
    private val cornerBugManager: CornerBugManager,
    private val playerControlVisibilityManagerFactory: PlayerControlVisibilityManagerFactory,
    private val deviceInfoProvider: DeviceInfoProvider,
    val clientPlayerEventListenerManager: ClientPlayerEventListenerManager,
    private val linearMetadataManager: LinearMetadataManager,
    private val maturityRatingMetadataInterface: MaturityRatingMetadataInterface,
    private val playerCache: PlayerCache,
    internal val playerNavigator: PlayerNavigator,
    val thumbnailTrackRepository: ThumbnailTrackRepository,
    val playerFormFactorProvider: PlayerFormFactorProviderInterface,
    val spriteImageLoader: ImageLoader,
    playerConfig: PlayerConfig,
) : BaseViewModel() {

    /**
     * Obtained once during construction; the helpers below are all handed this same instance, so
     * they act on one player.
     */
    val playerController: PlayerControllerInterface = playerControllerProvider.provide()
    /**
     * These casts require the injected implementations; any other NetworkMonitor,
     * PlayerController, ChromecastManager or navigator implementation throws ClassCastException
     * while the view model is being built.
     */
    val isOnline = (networkMonitor as NetworkMonitorImpl).isOnline
    val playbackSpeed = (playerController as PlayerController).playbackSpeed

    /**
     * Fed from playbackState by observeChromecastCastingState and handed to the control visibility
     * manager at creation. It stays IDLE until the first combined emission.
     */
    val currentPlaybackState: MutableStateFlow<PlaybackStatus> = MutableStateFlow(PlaybackStatus.IDLE)

    // ── Domain event sources ─────────────────────────────────────────────────

    /** All actions the user triggers via the Up Next overlay. UI emits here; VM routes. */
    private val upNextInteractionState: MutableStateFlow<UpNextInteraction> = MutableStateFlow(NoUpNextInteraction)

    // ── Sub-managers ─────────────────────────────────────────────────────────

    val listOfPlayerModel = PlayerModelList().apply { items = mutableStateListOf() }

    /**
     * Loading until setPlayerReady, reached through the event handler's onReady callback, sets
     * Ready. playNextVideo returns it to Loading, and onVideoFinished may set Ended.
     */
    val playerStateType: MutableStateFlow<PlayerStateType> = MutableStateFlow(LoadingPlayerState)

    val showCornerBug = cornerBugManager.showCornerBug

    /**
     * Set to true by setPlayerReady; nothing in this class sets it back to false, so it stays true
     * across later loads.
     */
    val isVideoStarted: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Single model flow. Null before `playerInitialization` is called. */
    private val _currentModel: MutableStateFlow<PlayerMediaModel?> = MutableStateFlow(null)
    val currentModel: StateFlow<PlayerMediaModel?> = _currentModel.asStateFlow()

    /**
     * Read from config once, at construction.
     */
    val aspectRatioAfterPlayback: Float = playerConfig.aspectRatioAfterPlayback()

    private val _enteringPipMode: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Only onEnteringPipMode writes the backing flow. It gates canShowPlayerControls and
     * suppresses the pause in onLifecycleEvent.
     */
    val enteringPipMode: StateFlow<Boolean> = _enteringPipMode

    // ── Popup / control visibility ───────────────────────────────────────────

    private val playerControlVisibilityManager = playerControlVisibilityManagerFactory.create(
        scope = viewModelScope,
        currentPlaybackState = currentPlaybackState,
        deviceInfoProvider = deviceInfoProvider
    )

    // ── Audio / Subtitle ─────────────────────────────────────────────────────

    private val playerAudioSubtitleManager = PlayerAudioSubtitleManager(
        scope = viewModelScope,
        playerController = playerController,
        playerCache = playerCache,
        currentModel = currentModel
    )

    // ── Navigation ───────────────────────────────────────────────────────────

    private val playerBackManager = PlayerBackManager(deviceInfoProvider)

    // ====== Up Next ============================

    /** Up Next visibility, owned by the Up Next manager. */
    val shouldShowUpNext = playerUpNextManager.shouldShowUpNext

    // ── Action handler ───────────────────────────────────────────────────────

    val playerActionHandler = PlayerActionHandler(
        playerController = playerController,
        listOfPlayerModel = listOfPlayerModel,
        clientPlayerEventListenerManager = clientPlayerEventListenerManager,
        playerAudioSubtitleManager = playerAudioSubtitleManager,
        playerControlVisibilityManager = playerControlVisibilityManager,
        isCasting = (chromecastManager as ChromecastManagerImpl).castState
    )

    // ── Event handler (owns playerStateType) ─────────────────────────────────

    val playerEventHandler = PlayerEventHandler(
        context = context,
        viewModelScope = viewModelScope,
        playerController = playerController,
        playerStateType = playerStateType,
        listOfPlayerModel = listOfPlayerModel,
        playerAudioSubtitleManager = playerAudioSubtitleManager,
        playerControlVisibilityManager = playerControlVisibilityManager,
        onReady = ::setPlayerReady
    )

    // ── Seeking handler ──────────────────────────────────────────────────────

    val seekingHandler = SeekingHandler(playerController, playerEventHandler)

    // ── Playback scalars (derived from playerEventHandler) ───────────────────
    val playbackState = playerEventHandler.playbackState.asStateFlow()
    /** Exposes current playback position and total duration to the UI. */
    val videoProgressModel = playerEventHandler.videoProgress.asStateFlow()
    /**
     * Projects the duration out of progress. With WhileSubscribed it reads 0L until a collector
     * starts it, and it stops collecting upstream once no collector remains.
     */
    val videoDuration: StateFlow<Long> = videoProgressModel
        .map { it.duration }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0L)
    /**
     * These are read-only views of the event handler's flows; playerInitialization still writes
     * videoType and videoProgress directly on the handler to reset them.
     */
    val videoType = playerEventHandler.videoType.asStateFlow()
    val volume = playerEventHandler.volume.asStateFlow()
    val videoSizeModel = playerEventHandler.videoSize.asStateFlow()

    // ── Control visibility ───────────────────────────────────────────────────

    /**
     * True while the visibility manager allows the controls and the player is
     * not entering picture-in-picture.
     */
    val canShowPlayerControls: StateFlow<Boolean> = combine(
        playerControlVisibilityManager.canShowControls,
        enteringPipMode
    ) { canShow, isEnteringPip ->
        canShow && !isEnteringPip
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // ── Analytics ────────────────────────────────────────────────────────────

    private val _analyticsData: MutableStateFlow<AnalyticsScreenMetadataModel?> = MutableStateFlow(null)
    val analyticsData: StateFlow<AnalyticsScreenMetadataModel?> = _analyticsData.asStateFlow()

    // ── Trick-play scrubbing preview ─────────────────────────────────────────

    /** Parsed thumbnail cues for the current item. Empty until fetched. */
    val _thumbnailCues: MutableStateFlow<List<ThumbnailCue>> = MutableStateFlow(emptyList())
    /**
     * In this class it is written only by kickOffThumbnailLoad, which empties it synchronously
     * before each new fetch.
     */
    val thumbnailCues: StateFlow<List<ThumbnailCue>> = _thumbnailCues.asStateFlow()

    /**
     * The duration is supplied through a lambda, so every resolve reads the current progress value
     * instead of one captured at construction. The TV flag, by contrast, is read once here.
     */
    private val scrubPreviewResolver =
        ScrubPreviewResolver(thumbnailCues, videoType, deviceInfoProvider.isTelevision()) {
            videoProgressModel.value.duration
        }

    /** Current hover-preview target. Observed by the scrub preview overlay. */
    val scrubPreview = scrubPreviewResolver.scrubPreview

    /**
     * Holds the collector started by observerVideoProgress, so loading a new item cancels the
     * previous collector instead of adding a second one that feeds the Up Next manager.
     */
    private var videoProgressJob: Job? = null

    // =========== Init  ===========

    init {
        // Loads media requested through the navigator.
        (playerNavigator as PlayerNavigatorImpl).navigationEvent
            .filterNotNull()
            .onEach { doLoadNewVideo(it) }
            .launchIn(viewModelScope)

        // Property initializers and init blocks run in declaration order, so members declared
        // below this block (ratingHasShownForCurrentProgram, releasePlayerOnce, isVideoInPip,
        // thumbnailLoadJob) are not yet initialized while it runs. These three collectors live
        // until viewModelScope is cancelled.
        observeVideoTypeForControls()
        observerPlaybackAndInteractionState()
        observeChromecastCastingState()
    }

    /**
     * The linear metadata callback resets it to false whenever an updated model arrives; nothing
     * in this class sets it to true.
     */
    internal val ratingHasShownForCurrentProgram: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // ── Release (lazy — executes once on first reference) ────────────────────

    /**
     * Holds the body of [releasePlayer] as a lazy delegate on the class.
     * The lambda runs the first time it is referenced and subsequent
     * accesses return the cached Unit. No extra state flag needed.
     */
    private val releasePlayerOnce: Unit? by lazy {
        // The model is cleared first so currentModel observers see no item. It also means that
        // after release, doLoadNewVideo compares the new id against null.
        _currentModel.value = null
        // This call and the analytics release are not wrapped. If either throws, lazy stores no
        // value, and the next releasePlayer call runs the whole body again.
        clientPlayerEventListenerManager.onVideoPlayerClosed()
        // Each wrapped step logs its failure and lets the remaining teardown steps continue.
        runCatching { playerController.destroy() }.exceptionOrNull()?.let {
            PlayerLogger.instance.e(it, "playerController failed to be destroyed")
        }
        runCatching { linearMetadataManager.stop() }.exceptionOrNull()?.let {
            PlayerLogger.instance.e(it, "LinearMetadataManager failed to be stopped")
        }
        (videoAnalyticsManager as VideoAnalyticsManagerImpl).release()
        // Cancels the job exposed by CornerBugScope rather than a job owned by this view model.
        runCatching { CornerBugScope.job.cancel() }.exceptionOrNull()?.let {
            PlayerLogger.instance.e(it, "cornerBugManager failed to be cancelled")
        }
    }

    // ── Expose sub-managerStates ─────────────────────────────────────────────

    val visiblePopup = playerControlVisibilityManager.visiblePopup
    /**
     * Passed through unchanged, so the UI reads popup and panel visibility straight from the
     * visibility manager.
     */
    val isInfoVisible = playerControlVisibilityManager.isInfoVisible
    val isOptionVisible = playerControlVisibilityManager.isOptionVisible
    val isVolumeVisible = playerControlVisibilityManager.isVolumeVisible

    /** Adds the playback-speed settings model for on-demand videos and removes it otherwise. */
    fun addOrRemoveSpeedControlModel(videoType: VideoType) {
        // A SettingsModel counts as the speed entry when its type is a PlaybackSpeedOption,
        // whatever items it holds.
        val speedModelType: KClass<PlaybackSpeedOption> = PlaybackSpeedOption::class
        val hasSpeedModel = listOfPlayerModel.items.any {
            it is SettingsModel && speedModelType.isInstance(it.type)
        }
        // For any type where isOnDemand is false, the speed entry is removed and the method
        // returns without touching the playback speed.
        if (!videoType.isOnDemand()) {
            if (hasSpeedModel) {
                listOfPlayerModel.items.removeAll {
                    it is SettingsModel && speedModelType.isInstance(it.type)
                }
            }
            return
        }
        if (!hasSpeedModel) {
            // Builds one item per speed, labelled like "1.5x" for 1.5f; the third argument is true
            // only for the 1.0f item.
            val speedItems = PlaybackSpeeds.speeds.map { speed ->
                SettingsItem("${speed}x", speed, speed == 1.0f)
            }
            // Inserted at index 0, ahead of every other model in the list.
            listOfPlayerModel.items.add(0, SettingsModel(PlaybackSpeedOption(), speedItems))
        }
        // Runs on every on-demand videoType emission, even when the entry already existed, so each
        // such emission resets the controller to 1.0f to match the item flagged above.
        playerController.setPlaybackSpeed(1.0f)
    }

    private fun observeVideoTypeForControls() {
        videoType
            .onEach { addOrRemoveSpeedControlModel(it) }
            .launchIn(viewModelScope)
    }

    private fun observeChromecastCastingState() {
        // Every pair copies the playback status into currentPlaybackState, but
        // distinctUntilChangedBy on the cast state lets only the first pair and later cast-state
        // changes reach hidePopup. Example: a playback change with no cast change only updates
        // currentPlaybackState, while a change in cast state also closes any open popup.
        combine((chromecastManager as ChromecastManagerImpl).castState, playbackState) { castState, state ->
            castState to state
        }
            .onEach { (_, state) -> currentPlaybackState.value = state }
            .distinctUntilChangedBy { it.first }
            .onEach { playerControlVisibilityManager.hidePopup() }
            .launchIn(viewModelScope)
    }

    /**
     * Reacts to playback-state and Up Next interaction changes together.
     */
    private fun observerPlaybackAndInteractionState() {
        // combine emits when either flow changes. So a Click or Close that arrives while the
        // status is ENDED calls onVideoFinished again with that interaction, and equal consecutive
        // values are conflated by the StateFlows.
        combine(playbackState, upNextInteractionState) { state, interaction ->
            if (state == PlaybackStatus.ENDED) {
                // Can run more than once for one ended video: once when ENDED arrives, and again
                // for each later interaction change while the status stays ENDED.
                onVideoFinished(interaction)
            }
        }.launchIn(viewModelScope)
    }

    private fun observerVideoProgress() {
        // Cancelled before relaunching, so exactly one collector forwards progress to the Up Next
        // manager for the loaded item.
        videoProgressJob?.cancel()
        videoProgressJob = viewModelScope.launch {
            // As a StateFlow it first delivers the current value (InitialVideoProgress right after
            // a reset) and then each distinct update.
            videoProgressModel.collect { progress ->
                playerUpNextManager.onProgressChanged(progress)
            }
        }
    }

    /**
     * Loads the next queued video and starts it.
     */
    private fun playNextVideo(interaction: UpNextInteraction) {
        // View state and player state both switch to loading before the suspend lookup, so the UI
        // shows loading while the next item is resolved.
        setViewState(LoadingViewState)
        playerStateType.value = LoadingPlayerState
        viewModelScope.launch {
            // A null result leaves both loading states set above. doLoadNewVideo also skips an
            // item whose id equals the current model's.
            playerUpNextManager.getCurrentPlayableItem(context, interaction)?.let(::doLoadNewVideo)
        }
    }

    // === Generalized Public Functions ===

    fun playerInitialization(playerMediaModel: PlayerMediaModel) {
        // Resetting the handler's progress and type comes first. The type observer therefore
        // reruns addOrRemoveSpeedControlModel with UnknownVideoType, and progress observers see
        // the reset value.
        playerEventHandler.videoProgress.value = InitialVideoProgress
        playerEventHandler.videoType.value = UnknownVideoType
        // Restarted before the new model is published, so the first value forwarded to the Up Next
        // manager is the reset progress.
        observerVideoProgress()
        // Must be set before the setUp helpers below, because they read _currentModel.value and
        // return early when it is null.
        _currentModel.value = playerMediaModel
        // Kick off trick-play thumbnail track fetch for this item alongside the
        // engine's own metadata load. Resets any cues / hover state left over
        // from a previous item so the overlay can't flash stale content.
        kickOffThumbnailLoad(playerMediaModel)
        // Clears the previous item's track selections so they do not carry over.
        playerAudioSubtitleManager.selectedAudioTrack.value = null
        playerAudioSubtitleManager.selectedSubtitleTrack.value = null
        _analyticsData.value = AnalyticsScreenMetadataModel(
            playerMediaModel.id,
            playerMediaModel.media.title,
        )
        // Attach the event handler to the player controller
        playerController.setErrorListener(playerEventHandler)
        setUpGenericModel()
        setUpAnalyticsModel()
        setUpInfoModel()
        setUpLinearUpdater()
        playerController.setStateCallback(playerMediaModel)
        // Rebuilds the Up Next entry for the new item. The interaction is then reset to
        // NoUpNextInteraction, so a Click or Close left over from the previous item is not
        // combined with the next ENDED status.
        setUpNextModel()
        resetUpNextInteraction()
        clientPlayerEventListenerManager.onVideoPlayerStarted(scope = viewModelScope, playerMediaModel = playerMediaModel)
        // Set last, replacing the LoadingViewState that doLoadNewVideo or playNextVideo set before
        // this ran.
        setViewState(ContentViewState)
    }

    private fun setUpNextModel() {
        // Replaces the first UpNextModel entry in place with the next item, or appends the item
        // when no such entry exists. That first entry is removed when there is no next item.
        val nextPlayableItem = playerUpNextManager.getNextPlayableItem()
        val upNextModelIndex = listOfPlayerModel.items.indexOfFirst { it is UpNextModel }
        if (nextPlayableItem != null) {
            if (upNextModelIndex > -1) {
                listOfPlayerModel.items[upNextModelIndex] = nextPlayableItem
            } else {
                listOfPlayerModel.items.add(nextPlayableItem)
            }
        }else{
            if (upNextModelIndex > -1) {
                listOfPlayerModel.items.removeAt(upNextModelIndex)
            }
        }
    }

    private fun resetUpNextInteraction() {
        upNextInteractionState.value = NoUpNextInteraction
    }

    /**
     * Invoked through the event handler's onReady callback that was passed at construction.
     */
    fun setPlayerReady() {
        isVideoStarted.value = true
        playerStateType.value = ReadyPlayerState
    }


    private fun setUpAnalyticsModel() {
        // The model is captured before launching, so the session starts for the item that was
        // current at this call, even if another load replaces it before the coroutine runs.
        val currentModelOrNull = _currentModel.value ?: return

        viewModelScope.launch {
            videoAnalyticsManager.startSession(currentModelOrNull)
        }
    }

    /**
     * Updates [listOfPlayerModel] with a generic model derived from
     * the current [currentModel].
     */
    private fun setUpGenericModel() {
        // Returns with no change when no model is set. A null durationAndYear becomes an empty
        // string here, whereas InfoModel receives it as is.
        val mediaModel = _currentModel.value ?: return

        val newInfoModel = GenericModel(
            mediaModel.media.title,
            mediaModel.media.subtitle,
            mediaModel.media.durationAndYear.orEmpty(),
        )

        val info = listOfPlayerModel
        // Only the first GenericModel entry is replaced; when none exists, the new one is appended
        // at the end.
        val index = info.items.indexOfFirst { it is GenericModel }
        if (index > -1) {
            info.items[index] = newInfoModel
        } else {
            info.items.add(newInfoModel)
        }
    }

    /**
     * Updates [listOfPlayerModel] with an info model derived from
     * the current [currentModel].
     */
    private fun setUpInfoModel() {
        val mediaModel = _currentModel.value ?: return

        // Here the subtitle defaults to an empty string, while GenericModel receives the raw
        // subtitle.
        val newInfoModel = InfoModel(
            mediaModel.media.title,
            mediaModel.media.subtitle.orEmpty(),
            mediaModel.media.description,
            mediaModel.media.durationAndYear,
            mediaModel.media.badges,
            mediaModel.media.maturityRating,
        )

        val info = listOfPlayerModel
        // Like the generic entry, the first InfoModel is replaced in place or a new one is
        // appended.
        val index = info.items.indexOfFirst { it is InfoModel }
        if (index > -1) {
            info.items[index] = newInfoModel
        } else {
            info.items.add(newInfoModel)
        }
    }

    private fun setUpLinearUpdater() {
        // Starts only for linear items. Each updated model from the manager clears the rating
        // flag, replaces the current model and rebuilds the generic and info entries.
        _currentModel.value?.takeIf { it.isLinear() }?.let {
            linearMetadataManager.start(it) { updatedModel ->
                ratingHasShownForCurrentProgram.value = false
                // Publishing the update directly, without going through doLoadNewVideo, means the
                // player is neither stopped nor reinitialized.
                _currentModel.value = updatedModel
                setUpGenericModel()
                setUpInfoModel()
            }
        }
    }

    // Used by the Up Next UI to send user actions back to the VM:
    // • onUpNextClick — user clicked the "Up Next" card
    // • onUpNextDismissed — user dismissed the Up Next card
    fun onUpNextClick() {
        val actionBox = ClickUpNextInteraction
        trackVideoInteraction(actionBox)
        // The player is stopped before the interaction is published. onVideoFinished runs for it
        // only while the combined playback status is ENDED.
        playerController.stop()
        upNextInteractionState.value = actionBox
    }

    fun onUpNextDismissed() {
        val actionBox = CloseUpNextInteraction
        trackVideoInteraction(actionBox)
        // Whether this ends playback without advancing depends on the interaction's
        // stopsAutoAdvance value, which onVideoFinished checks.
        upNextInteractionState.value = actionBox
    }

    fun trackVideoInteraction(interaction: UpNextInteraction) {
        // NoUpNextInteraction maps to null, which is logged instead of tracked; any subtype not
        // listed throws NoWhenBranchMatchedException.
        val method = when (interaction) {
            is AutoUpNextInteraction -> UpNextInteractionMethod.AUTO
            is ClickUpNextInteraction -> UpNextInteractionMethod.CLICK
            is CloseUpNextInteraction -> UpNextInteractionMethod.CLOSE
            is NoUpNextInteraction -> null
            else -> throw NoWhenBranchMatchedException()
        }
        if(method != null){
            val analyticsManager = videoAnalyticsManager as VideoAnalyticsManagerImpl
            // Without current metadata no event is sent; an exception describing the missing
            // metadata goes to the error reporter instead.
            val metadata: VideoAnalyticsMetadata? = analyticsManager.currentMetadata()
            if (metadata != null) {
                val properties: CommonVideoEventProperties = analyticsManager.commonEventProperties(metadata)
                // The value and widget type strings are the same for every interaction; only the
                // method differs.
                val event: Event.TrackEvent = VideoInteraction(
                    commonVideoEventProperties = properties,
                    interactionMethod = method,
                    value = "next up",
                    widgetType = "next up bar",
                ).toTrackEvent()
                analyticsManager.analyticsTracker.track(event)
            } else {
                analyticsManager.errorReporter.recordError(
                    Exception("trackVideoInteraction failed, video analytics metadata is null")
                )
            }
        }else{
            PlayerLogger.instance.e("Error tracking video interaction upNextInteraction should not be null")
        }
    }

    // =========== Generalized View ===========


    fun onEnteringPipMode(enteringPipMode: Boolean){
        // Both the view model flow, which hides the controls and suppresses the ON_PAUSE pause,
        // and the lifecycle observer's flag take the same value.
        _enteringPipMode.value = enteringPipMode
        clientLifecycleObserver.isInPipMode = enteringPipMode
    }

    private fun updateAnalyticsPiPMode(isPipMode: Boolean) {
        viewModelScope.launch {
            videoAnalyticsManager.onVideoEnterPip(isPipMode)
        }
    }

    /**
     * Forwards a key event to the EaseLive player.
     */
    fun dispatchKeyEventToEaseLive(keyEvent: KeyEvent): Boolean {
        // Returns the controller's result, so the caller learns whether the key was handled.
        return playerController.onKeyEvent(keyEvent)
    }

    fun onVideoFinished(interaction: UpNextInteraction) {
        // Advances only when all three conditions hold: the interaction does not stop
        // auto-advance, the playlist has items, and the controller's metadata is not live.
        // Example: an interaction with stopsAutoAdvance true, or a live stream, ends in
        // EndedPlayerState.
        if (!interaction.stopsAutoAdvance && !playerUpNextManager.isPlaylistEmpty() && !playerController.getMetadata().isLive()) {
            playNextVideo(interaction)
        } else {
            playerStateType.value = EndedPlayerState
        }
    }

    fun doLoadNewVideo(playerMediaModel: PlayerMediaModel) {
        // Only ids are compared. When no model is set, current?.id is null, so the load goes ahead
        // unless the new id is also null.
        val current = _currentModel.value
        // Do nothing if the user tries to "load" the video that's already playing
        if (current?.id != playerMediaModel.id) {
            // The old item is stopped and loading is shown before initialization runs in a
            // coroutine, so the old item does not keep playing during setup.
            playerController.stop()
            setViewState(LoadingViewState)
            viewModelScope.launch { playerInitialization(playerMediaModel) }
        }
    }

    /**
     * Requests focus for EaseLive.
     */
    fun requestEaseLiveFocus() {
        // Delegates entirely to the controller's prepare.
        playerController.prepare()
    }

    /**
     * Handles a click on the LIVE button.
     */
    fun onClickLive() {
        // Handled entirely by the controller's resetPlayback.
        playerController.resetPlayback()
    }

    // ── Delegated navigation / visibility functions ──────────────────────────

    fun hideControlsOrClosePlayer(
        hideControls: () -> Unit, closePlayer: () -> Unit
    ) {
        // Back first hides the controls when the back manager allows it and they are on screen.
        // Otherwise it closes the player.
        if (playerBackManager.canHideControls && controlsAreVisible) {
            hideControls()
        } else {
            closePlayer()
        }
    }

    /**
     * True when the player's controls overlay is currently on-screen.
     */
    private val controlsAreVisible: Boolean
        get() = canShowPlayerControls.value && !playerController.isOverlayShowing.value

    // ── Video / popup helpers ────────────────────────────────────────────────

    fun setPopupVisibility(
        type: PopupType,
        visible: Boolean
    ) {
        val visibilityManager = playerControlVisibilityManager
        if (visible) {
            // When visible, the type is recorded and the controls are set to PinnedShow. When
            // hidden, the type argument is ignored and hidePopup is called.
            visibilityManager.popupType.value = type
            visibilityManager.controlsVisibility.set(ControlsVisibility.PinnedShow)
        } else {
            visibilityManager.hidePopup()
        }
    }

    /**
     * The controller only ever receives values within 0..1: for example, 1.3f becomes 1f and -0.2f
     * becomes 0f.
     */
    fun setVolume(
        volume: Float,
    ) = playerController.setVolume(
        volume.coerceIn(0f, 1f)
    )

    fun updateMaturityRatingBadgeUrl(baseUrl: String, heightInInt: Int): String {
        return maturityRatingMetadataInterface.updateBadgeUrl(baseUrl, heightInInt)
    }

    /**
     * Picks the thumbnail variant for this device from the item's thumbnail
     * tracks and starts loading its cues.
     */
    private fun kickOffThumbnailLoad(playerMediaModel: PlayerMediaModel) {
        // Cancel any in-flight load for a previous item before starting the new one
        thumbnailLoadJob?.cancel()

        // Reset any pending trick-play state synchronously so the overlay
        // can't render stale sprites before the new cues land.
        _thumbnailCues.value = emptyList()
        // Resetting the count restarts the two-step threshold that seekToPosition applies before
        // resolving a preview.
        scrubPreviewResolver.previewRequestCount = 0
        scrubPreviewResolver.previewState.value = null

        // Without thumbnail tracks nothing is fetched, and the cues stay empty after the reset
        // above.
        val thumbnailTracks = playerMediaModel.thumbnailTracks ?: return
        // TV devices use the TV target; every other device uses DEFAULT.
        val target = if (deviceInfoProvider.isTelevision()) ThumbnailTargets.TV else ThumbnailTargets.DEFAULT
        val ladder = thumbnailTracks.variants

        // 1. Prefer the exactly-matching variant (tile grid + target width).
        val exactMatch = ladder.firstOrNull {
            it.width == target.width && it.grid == target.grid
        }

        // 2. Otherwise pick the rung whose width is numerically closest to
        //    the target, regardless of tile grid.
        val chosen = exactMatch ?: ladder.minByOrNull {
            // Example: for a target width of 320 with variants 240 and 480, 240 wins (a distance
            // of 80 against 160). A tie goes to the variant that comes first in the ladder.
            abs(it.width - target.width)
        }

        // Reached only when the variant list is empty, since minByOrNull returns null just for an
        // empty collection.
        if (chosen == null) {
            PlayerLogger.instance.w("Thumbnail tracks present but contain no variants; scrub preview disabled")
            return
        }

        // Stored in thumbnailLoadJob so the next item's load can cancel it first.
        thumbnailLoadJob = viewModelScope.launch {
            _thumbnailCues.value = thumbnailTrackRepository.loadCues(chosen)
        }
    }

    fun onChromecastDeviceSelected(route: MediaRouter.RouteInfo) {
        chromecastManager.selectDevice(route)
    }


    // ── Lifecycle ───────────────────────────────────────────────────────────

    override fun onCleared() {
        // Teardown runs after the base cleanup. If dismiss already released the player, reading
        // the lazy value does nothing more.
        super.onCleared()
        releasePlayer()
    }

    fun onVideoEnterPip(isVideoInPip: Boolean) {
        // Stores the flag and forwards it to analytics in a coroutine.
        this.isVideoInPip = isVideoInPip
        updateAnalyticsPiPMode(isVideoInPip)
    }

    internal fun releasePlayer() {
        // Reading the lazy property runs the release body the first time it completes; later calls
        // find the stored value and do nothing.
        releasePlayerOnce
    }

    internal fun onSeekingStarted() = seekingHandler.setSeeking(true)

    internal fun rewind(byMs: Long) {
        seekingHandler.setSeeking(true)
        // The target is computed from the seek handler's seekProgress rather than
        // videoProgressModel. Example: at 60000 ms with byMs 10000 the target is 50000, then
        // coercePosition clamps it, and the preview uses the same clamped value.
        val targetMs = seekingHandler.seekProgress.value.position - byMs
        seekingHandler.seekTarget.moveTo(seekingHandler.coercePosition(targetMs))
        scrubPreviewResolver.resolve(seekingHandler.coercePosition(targetMs))
    }

    internal fun fastForward(byMs: Long) {
        seekingHandler.setSeeking(true)
        // Same as rewind but adds the offset; a target past the end is limited by coercePosition
        // before it reaches the seek target and the preview.
        val targetMs = seekingHandler.seekProgress.value.position + byMs
        seekingHandler.seekTarget.moveTo(seekingHandler.coercePosition(targetMs))
        scrubPreviewResolver.resolve(seekingHandler.coercePosition(targetMs))
    }

    internal fun onSeekingCompleted() {
        // Ends the seeking state before the preview state is dropped.
        seekingHandler.setSeeking(false)
        // Drop any pending / loaded preview state — scrubbing is done, the
        // overlay has no business still reading a stale model.
        scrubPreviewResolver.previewRequestCount = 0
        scrubPreviewResolver.previewState.value = null
    }

    internal fun seekToPosition(
        positionMs: Long, seekPlayerNow: Boolean
    ) {
        // The seek target is clamped by coercePosition in both branches; with seekPlayerNow the
        // controller also seeks to that clamped position at once.
        seekingHandler.seekTarget.moveTo(seekingHandler.coercePosition(positionMs))
        if (seekPlayerNow) {
            playerController.seekTo(seekingHandler.coercePosition(positionMs))
        } else {
            // Without an immediate seek, only a preview is handled. Example: after a reset, the
            // first scrub step raises the count to 1 and shows nothing; the second raises it to 2
            // and resolves.
            if (scrubPreviewResolver.isAvailable()) {
                // Only resolve a preview from the second scrub step on
                if (++scrubPreviewResolver.previewRequestCount >= 2) {
                    // The preview receives the raw positionMs here, whereas rewind and fastForward
                    // pass the clamped value.
                    scrubPreviewResolver.resolve(positionMs)
                }
            } else {
                // Clearing the state keeps a previous preview from remaining on screen when no
                // preview can be resolved.
                scrubPreviewResolver.previewState.value = null
            }
        }
    }


    /**
     * Steps from the played position in videoProgressModel and seeks at once. Example: at 5000 ms,
     * the default 10000 ms step gives -5000, which coercePosition then clamps.
     */
    internal fun seekBackward(byMs: Long = 10_000L) = seekToPosition(videoProgressModel.value.position - byMs, true)

    internal fun seekForward(byMs: Long = 10_000L) = seekToPosition(videoProgressModel.value.position + byMs, true)


    // ── Called by the player screen's views ──────────────────────────────────

    /** True while a TV options popup is open. */
    var isAnyPopoverOpen: Boolean = false

    /** Leaving the screen outside picture-in-picture pauses the video. */
    fun onLifecycleEvent(event: Lifecycle.Event) {
        // An ON_PAUSE while entering picture-in-picture leaves playback running; any other
        // ON_PAUSE pauses the controller.
        if (event == Lifecycle.Event.ON_PAUSE && !_enteringPipMode.value) {
            playerController.pause()
        }
    }

    /** Closes the player: playback stops at once, then the screen goes back. */
    fun dismiss(onBack: () -> Unit) {
        // Release runs before the callback, so the player is torn down before navigation happens.
        releasePlayer()
        onBack()
    }

    /** Closes the geek mode overlay. */
    fun handleGeekModeAction() {
        (playerController as PlayerController).geekModeInfo.value = null
    }

    /** The controls were shown or hidden: the client's player listeners are told. */
    fun onControlsVisibilityChanged(isVisible: Boolean, isPaused: Boolean = false) {
        // Reports true only when the controls are visible and playback is not paused; isPaused
        // defaults to false.
        clientPlayerEventListenerManager.onPlayerControllerTouch(isVisible && !isPaused)
    }

    /** A cast device was chosen in the cast picker: the local player pauses and hands over to it. */
    fun chromecastEntryPointDismissCallback(device: Any) {
        // Pauses only if the controller is playing. Anything that is not a CastDevice, or a
        // CastDevice with a null route, stops here without selecting a device.
        if (playerController.isPlaying()) {
            playerController.pause()
        }
        (device as? CastDevice)?.route?.let { onChromecastDeviceSelected(it) }
    }

    /**
     * Tells, outside picture-in-picture, that the video now plays on the connected cast device
     * ([connectedMessage]), or that it cannot be cast ([castingMessage]) when casting ended
     * without a device taking the video over.
     */
    suspend fun chromecastSnackbar(
        castingMessage: String,
        connectedMessage: String,
        devices: List<CastDevice>,
        isInPipMode: Boolean,
        snackbarHostState: SnackbarHostState,
    ) {
        // Returns at once in picture-in-picture or when there are no devices; cast states other
        // than CONNECTED and DISCONNECTED show nothing.
        if (isInPipMode || devices.isEmpty()) return
        val visuals = when (chromecastManager.castingState.value) {
            CastConnectionState.CONNECTED -> SnackbarVisualsModel(connectedMessage, SnackbarType.SUCCESS)
            CastConnectionState.DISCONNECTED -> SnackbarVisualsModel(castingMessage, SnackbarType.ERROR)
            else -> return
        }
        // showSnackbar suspends until the snackbar closes. The cast error is handled only when it
        // was dismissed and the state is still DISCONNECTED at that moment.
        if (snackbarHostState.showSnackbar(visuals) == SnackbarResult.Dismissed &&
            chromecastManager.castingState.value == CastConnectionState.DISCONNECTED
        ) {
            playerActionHandler.handleCastError()
        }
    }

    /**
     * Last picture-in-picture state reported through [onVideoEnterPip].
     */
    private var isVideoInPip: Boolean = false

    /**
     * Declared after the init block; set and cancelled only by kickOffThumbnailLoad.
     */
    private var thumbnailLoadJob: Job? = null

}
