/*
 * Relays video player callbacks into state flows for playback status, progress, video type and
 * size, which other components observe, and runs the side effects for each video. On start it
 * closes out any pending watch report and resets tracking. For product content it also starts
 * voice commands, corner bug markers, up-next observation and a bookmark manager that shares these
 * flows. Progress updates record the first and latest positive positions. FINISHED or close
 * reports the watched video once, and close also builds a watch-next recommendation, flushes the
 * bookmark and tears the bookmark manager down.
 */
package rbak.dtv.foundation.android.player.managers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.extensions.toWatchNextProgram
import rbak.dtv.foundation.android.interfaces.BookmarkInterface
import rbak.dtv.foundation.android.interfaces.DatadogInterface
import rbak.dtv.foundation.android.interfaces.VideoPlaybackMonitor
import rbak.dtv.foundation.android.managers.AmazonVskManager
import rbak.dtv.foundation.android.player.interfaces.PlayerBookmarkManagerInterface
import rbak.dtv.foundation.android.recommendation.ContentPersonalizationEnqueue
import rbak.dtv.foundation.android.recommendation.enums.WatchNextType
import rbak.dtv.foundation.android.recommendation.interfaces.WatchNextRecommendationPolicy
import timber.log.Timber
import unnamed.AdEventPayload
import unnamed.AudioSubtitleModel
import unnamed.BookmarksApiClient
import unnamed.PlaybackError
import unnamed.PlayerCallbacks
import unnamed.PlaybackStatus as PlayerConfig
import unnamed.PlayerCornerBug
import unnamed.PlayerState
import unnamed.PlayerState2
import unnamed.PlayerUpNextManager
import unnamed.ProductModel
import unnamed.ProgressInfo
import unnamed.VideoPlayerListener
import unnamed.VideoSize
import unnamed.EmptyPlayerCallbacks
import unnamed.InitialVideoProgress

private const val SSL_ERROR = "VideoSSLExpired"
private const val UNKNOWN = "unknown"
private const val ASSET_ID = "assetId"

class ClientPlayerEventManager(
	private val datadogManager: DatadogInterface,
	private val amazonVskManager: AmazonVskManager,
	private val playerUpNextProvider: PlayerUpNextProvider,
	private val bookmarksAPIClient: BookmarksApiClient,
	private val bookmarkManager: BookmarkInterface,
	private val contentPersonalizationEnqueue: ContentPersonalizationEnqueue,
	private val watchNextRecommendationPolicy: WatchNextRecommendationPolicy,
	private val playerUpNextManager: PlayerUpNextManager,
	private val cornerBugManager: PlayerCornerBug,
	private val videoPlaybackMonitor: VideoPlaybackMonitor,
) : VideoPlayerListener {
	// region State Definition
	val playbackState = MutableStateFlow(PlayerConfig.IDLE)
	/**
	 * The same flow instance is handed to PlayerBookmarkManager and the up-next provider, so they
	 * see every progress value written here, including the zeroing on FINISHED.
	 */
	var videoProgressModel: MutableStateFlow<ProgressInfo> = MutableStateFlow(InitialVideoProgress)
	val videoType: MutableStateFlow<PlayerCallbacks> = MutableStateFlow(EmptyPlayerCallbacks)
	val videoSizeModel = MutableStateFlow(VideoSize(0, 0))
	/**
	 * Set on start and cleared on close; createWatchNextRecommendation returns early while it is
	 * null.
	 */
	private var currentModel: PlayerState? = null
	/**
	 * First positive position since the last reset; stays null if playback never moved past 0.
	 */
	private var playbackStartPosition: Long? = null
	/**
	 * Guards against a second report, e.g. FINISHED followed by close for the same video.
	 */
	private var hasReportedCurrentVideo: Boolean = false
	private var lastKnownProgress: ProgressInfo? = null
	/**
	 * Not cleared by resetVideoWatchedTracking, only on the next start, so it outlives FINISHED
	 * (which zeroes videoProgressModel) until close builds the recommendation.
	 */
	private var lastProgressForRecommendation: ProgressInfo? = null

	// endregion

	private var playerBookmarkManager: PlayerBookmarkManagerInterface? = null
	/**
	 * Null when the injected corner bug is another implementation; corner bug setup and cancel are
	 * then skipped.
	 */
	private val playerCornerBugManager: PlayerCornerBugManager? = cornerBugManager as? PlayerCornerBugManager

	private fun ensureBookmarkManager(scope: CoroutineScope, model: ProductModel) {
		scope.launch {
			// A manager is created at most once per session (close nulls it) and only when
			// continue watching is enabled; a null flag value counts as disabled. With an existing
			// manager the remote bookmark is refreshed instead; with neither, nothing happens.
			if (playerBookmarkManager == null && bookmarkManager.isContinueWatchingEnabled().value == true) {
				playerBookmarkManager =
					PlayerBookmarkManager(
						bookmarksAPIClient,
						scope,
						videoProgressModel,
						playbackState,
						videoType,
					)
				playerBookmarkManager?.startObservingBookmarkVideoProgress(model)
			} else {
				playerBookmarkManager?.updateWithRemoteBookmark(model)
			}
		}
	}

	private fun reportWatchedVideo() {
		if (hasReportedCurrentVideo) return
		// Nothing is reported when no positive progress was tracked, e.g. after a reset or for
		// audio-only content.
		val progress = lastKnownProgress ?: return
		// Set before reporting so any later call for the same video returns at once.
		hasReportedCurrentVideo = true
		Timber.d(
			"reportWatchedVideo: position=%d duration=%d start=%s",
			progress.position,
			progress.duration,
			playbackStartPosition,
		)
		videoPlaybackMonitor.reportVideoWatched(
			currentPositionMs = progress.position,
			durationMs = progress.duration,
			startPositionMs = playbackStartPosition,
			isAdPlaying = false,
		)
	}

	private fun resetVideoWatchedTracking() {
		playbackStartPosition = null
		lastKnownProgress = null
		hasReportedCurrentVideo = false
	}

	/**
	 * Audio-only content records neither watched progress nor recommendation progress.
	 */
	private fun shouldTrackVideoWatchedProgress(): Boolean = !videoType.value.isAudioOnly

	fun createWatchNextRecommendation() {
		// Live progress is used only when its duration is positive; after FINISHED it is (0, 0),
		// so the last positive progress stored for recommendation is used.
		val progress = videoProgressModel.value.takeIf { it.duration > 0L } ?: lastProgressForRecommendation ?: return
		val model = currentModel ?: return
		val watchNextProgram =
			model.toWatchNextProgram()?.copy(
				currentPositionMs = progress.position,
				durationMs = progress.duration,
			) ?: return

		val decision = watchNextRecommendationPolicy.decideForProgram(watchNextProgram)
		// Any decision other than Publish produces no watch-next entry.
		if (decision !is WatchNextRecommendationPolicy.Decision.Publish) return
		val publishDecision = decision

		when (publishDecision.watchNextType) {
			WatchNextType.CONTINUE -> {
				// Continue entries point at the item just played, with its position and duration;
				// missing values become 0.
				contentPersonalizationEnqueue.enqueueContentForWatchNext(
					decision = publishDecision,
					productId = watchNextProgram.id,
					currentPosition = watchNextProgram.currentPositionMs ?: 0L,
					duration = watchNextProgram.durationMs ?: 0L,
				)
			}
			WatchNextType.NEXT -> {
				// Next entries point at the following playable item and are skipped when there is
				// none.
				val upcomingItem = playerUpNextManager.getNextPlayableItem() ?: return
				contentPersonalizationEnqueue.enqueueContentForWatchNext(
					decision = publishDecision,
					productId = upcomingItem.id,
				)
			}
		}
	}

	// region Listener override methods
	override fun onAdEvents(payload: AdEventPayload) {
		Timber.d("onAdEvents: $payload")
	}

	override fun onAudioListChanged(audioTracks: List<*>) {
		Timber.d("onAudioListChanged: size=${audioTracks.size}")
	}

	override fun onAudioSelection(audioSubtitleModel: AudioSubtitleModel) {
		Timber.d("onAudioSelection: audioSubtitleModel=%s", audioSubtitleModel)
	}

	override fun onInteractiveGraphicsAvailable(isActive: Boolean) {
		Timber.d("onInteractiveGraphicsAvailable: isActive=$isActive")
	}

	override fun onPlaybackError(error: PlaybackError) {
		Timber.d("onPlaybackError: $error")
	}

	override fun onPlayerControllerTouch(shouldShowControl: Boolean) {
		Timber.d("onPlayerControllerTouch: shouldShowControl=$shouldShowControl")
	}

	fun onPlayerSeekBackward(millis: Long) {
		Timber.d("onPlayerSeekBackward: millis=$millis")
	}

	fun onPlayerSeekForward(millis: Long) {
		Timber.d("onPlayerSeekForward: millis=$millis")
	}

	override fun onPlayerStateChanged(
		playerState: PlayerState2,
		playhead: Long,
	) {
		Timber.d("onPlayerStateChanged: state=%s playhead=%d", playerState, playhead)
		playbackState.value =
			when (playerState) {
				PlayerState2.BUFFERING -> PlayerConfig.BUFFERING
				PlayerState2.PLAY -> PlayerConfig.PLAYING
				PlayerState2.PAUSE -> PlayerConfig.PAUSED
				// Reports and resets before zeroing progress, so the report still sees the last
				// tracked position.
				PlayerState2.FINISHED -> {
					reportWatchedVideo()
					resetVideoWatchedTracking()
					videoProgressModel.value = ProgressInfo(0, 0)
					PlayerConfig.ENDED
				}
				else -> PlayerConfig.IDLE
			}
	}

	/**
	 * Position 0 is ignored, so updates 0, 12000, 17000 give a start of 12000 and a last known
	 * position of 17000.
	 */
	override fun onProgressUpdated(newProgress: ProgressInfo) {
		Timber.d("onProgressUpdated: newProgress=%s", newProgress)
		videoProgressModel.value = newProgress
		if (newProgress.position > 0 && shouldTrackVideoWatchedProgress()) {
			if (playbackStartPosition == null) {
				playbackStartPosition = newProgress.position
			}
			lastKnownProgress = newProgress
			lastProgressForRecommendation = newProgress
		}
	}

	fun onSliderPositionChanged(value: Float) {
		Timber.d("onSliderPositionChanged: value=$value")
	}

	override fun onSubtitleListChanged(subtitles: List<*>) {
		Timber.d("onSubtitleListChanged: size=${subtitles.size}")
	}

	override fun onSubtitleSelection(audioSubtitleModel: AudioSubtitleModel) {
		Timber.d("onSubtitleSelection: audioSubtitleModel=%s", audioSubtitleModel)
	}

	fun onUpNextClick() {
		Timber.d("onUpNextClick")
	}

	fun onUpNextDismissed() {
		Timber.d("onUpNextDismissed")
	}

	fun onVideoEnterPip(isVideoInPip: Boolean) {
		Timber.d("onVideoEnterPip: isVideoInPip=$isVideoInPip")
	}

	override fun onVideoPlayerClosed() {
		// Reporting and the recommendation run before the reset and before currentModel is
		// cleared, because both read that state.
		reportWatchedVideo()
		createWatchNextRecommendation()
		resetVideoWatchedTracking()
		currentModel = null
		// The in-memory bookmark goes to the bookmark store before the manager stops observing and
		// is dropped.
		playerBookmarkManager?.getCurrentBookmarkModel()?.let { bookmarkManager.updateBookmarks(it) }
		playerCornerBugManager?.let {
			// A failing cancel is only logged, so the rest of the teardown still runs.
			runCatching { it.cancel() }
				.onFailure {
					Timber.e(it, "cornerBugManager failed to be cancelled")
				}
		}

		playerBookmarkManager?.stopObservingBookmarkVideoProgress()
		playerBookmarkManager = null
	}

	override fun onVideoPlayerStarted(
		scope: CoroutineScope,
		model: PlayerState,
	) {
		Timber.d("onVideoPlayerStarted")
		// Covers a new start without a close: the previous video is reported and all tracking,
		// including recommendation progress, is cleared.
		reportWatchedVideo()
		resetVideoWatchedTracking()
		lastProgressForRecommendation = null
		(model.content as? ProductModel)?.let {
			amazonVskManager.startObservingPlaybackCommands(scope)
			playerCornerBugManager?.run { scope.fetchAndSetupMarkers(it.id) }
			playerUpNextProvider.observeShouldShowUpNext(videoType, videoProgressModel, scope)
			ensureBookmarkManager(scope, it)
		}
		currentModel = model
	}

	override fun onVideoSSLExpiredError(customParams: Map<String, Any>, asserId: String?) {
		Timber.d("onVideoSSLExpiredError: %s", customParams)
		// Map plus lets customParams win, so an assetId key in customParams replaces the one built
		// from asserId.
		datadogManager.sendCustomError(
			message = SSL_ERROR,
			throwable = Throwable(SSL_ERROR),
			customAttributes = mapOf(ASSET_ID to (asserId ?: UNKNOWN)) + customParams,
		)
	}

	override fun onVideoSizeChanged(size: VideoSize) {
		Timber.d("onVideoSizeChanged: $size")
		videoSizeModel.value = size
	}

	/**
	 * Read by shouldTrackVideoWatchedProgress and by the bookmark and up-next observers that share
	 * this flow.
	 */
	override fun onVideoTypeChanged(videoType: PlayerCallbacks) {
		Timber.d("onVideoTypeChanged: videoType=%s", videoType)
		this.videoType.value = videoType
	}

	override fun onVolumeChanged(volume: Float) {
		Timber.d("onVolumeChanged: volume=$volume")
	}

	fun overridePositionUpdate(positionMs: Long) {
		Timber.d("overridePositionUpdate: positionMs=%d", positionMs)
	}

	fun playNextVideo() {
		Timber.d("playNextVideo")
	}
	// endregion
}
