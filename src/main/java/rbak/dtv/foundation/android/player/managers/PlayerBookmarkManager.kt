package rbak.dtv.foundation.android.player.managers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import rbak.dtv.foundation.android.player.interfaces.PlayerBookmarkManagerInterface
import timber.log.Timber
import unnamed.Bookmark
import unnamed.BookmarksApiClient
import unnamed.BookmarksRepository as BookmarksApiClientImpl
import unnamed.LayoutState
import unnamed.Permission
import unnamed.ProductModel
import unnamed.ProgressInfo
import unnamed.SizeState2

/**
 * 5_000 ms is five seconds.
 */
private const val INTERVAL_MS = 5_000L

class PlayerBookmarkManager(
    private val bookmarksAPIClient: BookmarksApiClient,
    lifecycleScope: CoroutineScope,
    videoProgressModel: Flow<ProgressInfo>,
    playbackState: Flow<SizeState2>,
    videoType: Flow<LayoutState>,
    updateIntervalMs: Long = 5_000L,
) : PlayerBookmarkManagerInterface {

    private val currentBookmarkModel = MutableStateFlow<Bookmark?>(null)

    private val productId: Flow<String> = currentBookmarkModel
        .mapNotNull { it?.id }
        .distinctUntilChanged()

    private val shouldSendBookmark = MutableStateFlow(false)

    init {
        // combine emits nothing until all five flows have emitted at least once. productId stays
        // silent until a bookmark is set.
        val progressFlow: Flow<ProgressInfo> = combine(
            shouldSendBookmark,
            videoType,
            videoProgressModel,
            playbackState,
            productId,
        ) { shouldSend, layoutState, progress, state, productId ->
            if (
                shouldSend
                && layoutState.isPlayerReady()
                && state == SizeState2.PLAYING
            ) {
                when {
                    // A finished video is sent with its exact position, not the rounded one. It
                    // yields null so the interval path doesn't send it again.
                    isCompleted(progress) -> {
                        Timber.d("Video Finished: ${progress.position}ms")
                        sendVideoProgress(
                            productId = productId,
                            progress = progress,
                        )
                        null
                    }
                    else -> {
                        // Rounds down to the interval, so 12_345ms with 5_000 becomes 10_000. The
                        // distinct filter below then lets through one send per interval crossed.
                        progress.copy(
                            position = roundToNearestInterval(
                                value = progress.position,
                                interval = updateIntervalMs
                            )
                        )
                    }
                }
            }else{
                null
            }
        }
            .mapNotNull { it }
            .distinctUntilChangedBy { it.position }
        // shareIn with Eagerly starts collecting at once in lifecycleScope. A product change alone
        // sends nothing; only a newly emitted rounded progress is sent. Positions rounded down to
        // 0 are never sent.
        var lastCombinedProgress: ProgressInfo? = null
        progressFlow.combine(productId){ progress: ProgressInfo, productId: String ->
            if(progress.position > 0 && progress !== lastCombinedProgress){
                lastCombinedProgress = progress
                Timber.d("Video Progress crossed: ${progress.position}ms")
                sendVideoProgress(
                    productId = productId,
                    progress = progress,
                )
            }
        }.shareIn(lifecycleScope, SharingStarted.Eagerly)
    }

    private suspend fun getRemoteBookmark(
        productId: String,
    ): Bookmark?{
        // A bookmark with a null or empty id counts as absent, so the default is kept.
        return bookmarksAPIClient.getProductBookmark(productId = productId)
            ?.takeUnless { it.id.isNullOrEmpty() }
    }

    /**
     * Integer division floors non-negative values. A zero interval throws ArithmeticException.
     */
    private fun roundToNearestInterval(
        value: Long,
        interval: Long
    ): Long = (value / interval) * interval

    /**
     * Integer result truncates: 30_000 of 120_000 gives 25. A zero duration makes the float
     * division non-finite before toInt.
     */
    private fun getVideoProgressPercentage(
        progress: ProgressInfo,
    ):Int = ((progress.position.toFloat() / progress.duration) * 100).toInt()

    /**
    * Returns the latest tracked bookmark model held by this manager.
    *
    * This value represents the most recently observed position/progress state
    * stored in memory (the "current bookmark") for the active playback session.
    *
    * @return latest [Bookmark] model, or null if no bookmark has been observed yet.
    */
    override fun getCurrentBookmarkModel(): Bookmark? {
        return currentBookmarkModel.value
    }

    /**
    * Begins tracking bookmark/progress changes coming from the active video session.
    *
    * Updates whether it should send remote bookmarks based on the product permission.
    *
    * Call [stopObservingBookmarkVideoProgress] to stop sending and unsubscribe.
    *
    * @param model The product information that determines permissions to send bookmarks and it's details
    */
    override suspend fun startObservingBookmarkVideoProgress(model: ProductModel) {
        Timber.d("startObservingBookmarkVideoProgress $model")
        // The bookmark is stored first, so productId is known before sending is enabled. The
        // returned copy is not needed here.
        updateWithRemoteBookmark(productModel = model)
        shouldSendBookmark.value = (model.bookmarkPermission == Permission.PERMITTED)
    }

    /**
    * Stops listening to bookmark/progress changes coming from the active video session.
    *
    * There's now no remote bookmarks will no longer being sent from the call.
    *
    */
    override fun stopObservingBookmarkVideoProgress() {
        shouldSendBookmark.value = false
        val client = bookmarksAPIClient as BookmarksApiClientImpl
        // getAndSet(null) takes the id once, so a repeated stop clears nothing.
        val lastProductId = client.lastKey.getAndSet(null)
        if (lastProductId != null) {
            client.bookmarkCache.evict(lastProductId)
        }
    }

    /**
     * duration > 0 stops an empty 0/0 progress from counting as finished.
     */
    private fun isCompleted(
        progress: ProgressInfo
    ): Boolean = progress.duration > 0 && progress.position == progress.duration

    /**
    * This func will return a copy of the product model that has the current progress set based on the remote bookmark.
    *
    * @param productModel The product information that will be used to get teh current progress
    */
    override suspend fun updateWithRemoteBookmark(productModel: ProductModel): ProductModel {
        val sendBookmark =
            (productModel.bookmarkPermission == Permission.PERMITTED)
        var bookmark = getDefaultBookmark(productId = productModel.id)
        if(sendBookmark){
            val remoteBookmark = getRemoteBookmark(
                productId = productModel.id,
            )
            // Without permission, or with no remote bookmark, the default with null position is
            // used.
            if (remoteBookmark != null) bookmark = remoteBookmark
        }
        currentBookmarkModel.value = bookmark
        return productModel.copy(
            bookmark = bookmark
        )
    }

    private suspend fun sendVideoProgress(
        productId: String,
        progress: ProgressInfo,
    ) {
        // With no tracked bookmark the model stays null; the remote send still happens.
        currentBookmarkModel.value = currentBookmarkModel.value?.let {
            Bookmark(
                id = it.id,
                position = progress.position,
                percentComplete = this.getVideoProgressPercentage(progress),
            )
        }
        bookmarksAPIClient.sendBookmark(
            productId = productId,
            timePositionSeconds = progress.position / 1000,
            updatedAt = System.currentTimeMillis(),
        )
    }

    companion object {
        internal fun getDefaultBookmark(
            productId: String,
        ) = Bookmark(
            id = productId,
            position = null,
            percentComplete = null,
        )

    }
}
