/*
 * Keeps a rotating "up next" playlist for a player and decides when the up-next prompt should
 * show. loadUpNext picks a collection path or falls back to rails, and handleCollectionResponse
 * replaces the shared upNextList with the items after the current product, resets the cursor and
 * stores the meta path used for later paging. getCurrentPlayableItem takes the item at the cursor,
 * moves the cursor on, or at the last item reloads from the stored path and wraps to 0, then
 * builds the player state. observeShouldShowUpNext combines playback, progress and a reset flag
 * that getCurrentPlayableItem raises, so the prompt stays hidden until the new item reports
 * position zero.
 */
package rbak.dtv.foundation.android.player.managers

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import rbak.dtv.foundation.android.ads.AdUrlProviderInterface
import rbak.dtv.foundation.android.extensions.getPlayerMediaModel
import rbak.dtv.foundation.android.extensions.landscapeURL
import rbak.dtv.foundation.android.interfaces.BookmarkInterface
import rbak.dtv.foundation.android.interfaces.SlugLookupInterface
import rbak.dtv.foundation.android.player.geekmode.GeekModeAppInfoProvider
import timber.log.Timber
import unnamed.CollectionModel
import unnamed.ConfigurationRepository
import unnamed.DeviceInfoProvider
import unnamed.DrmRepository
import unnamed.ErrorResponse
import unnamed.MetaModel
import unnamed.PlayerCallbacks
import unnamed.AutoUpNextInteraction
import unnamed.Interaction
import unnamed.PlayerState
import unnamed.PlayoutService
import unnamed.ProgressInfo
import unnamed.ResponseSuccess
import unnamed.ServiceResponse
import unnamed.UpNextItem
import unnamed.isTvDevice

class PlayerUpNextProvider(
    private val playoutService: PlayoutService,
    private val adUrlProvider: AdUrlProviderInterface?,
    private val bookmarkManager: BookmarkInterface,
    private val configurationRepository: ConfigurationRepository,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val slugLookupManager: SlugLookupInterface,
    private val drmRepository: DrmRepository,
    private val geekModeAppInfoProvider: GeekModeAppInfoProvider
) {
    /**
     * Written only by the observer pipeline and its initial reset to false.
     */
    private val _shouldShowUpNext: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val shouldShowUpNext: StateFlow<Boolean> = _shouldShowUpNext

    /**
     * Comes from the last successful collection's meta; while null, loadMoreIfEnd does nothing.
     */
    private var upNextUrlPath: String? = null
    /**
     * Raised each time an item is taken; stays true, forcing the prompt off, until progress
     * reports position 0.
     */
    private val resetShowUpNext: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val upNextList = mutableListOf<UpNextItem>()
    /**
     * Cursor into upNextList, set back to 0 whenever the list is replaced.
     */
    private var currentItemIndex = 0

    // Returns the next item in the playlist and prepares for subsequent calls.
    suspend fun getCurrentPlayableItem(
        context: Context,
        interaction: Interaction
    ): PlayerState? {
        resetShowUpNext.value = true
        // An empty list or out-of-range cursor returns null with the cursor unchanged, though the
        // reset flag is already raised.
        val upNextItem = upNextList.getOrNull(currentItemIndex) ?: return null

        // With 3 items and the cursor at 2, item 2 is returned, the list is reloaded using its id
        // so the new list starts after it, and the cursor ends at 0; if the reload fails or there
        // is no path, the old list simply wraps.
        if (currentItemIndex != upNextList.size - 1) {
            currentItemIndex++
        } else {
            loadMoreIfEnd(context, upNextItem.id)
            currentItemIndex = 0
        }

        // Autoplay is true only when the interaction is an AutoUpNextInteraction.
        return playoutService.getPlayerMediaModel(
            upNextItem.id,
            context = context,
            autoplay = interaction is AutoUpNextInteraction,
            adUrlProvider = adUrlProvider,
            bookmarkManager = bookmarkManager,
            configurationRepository = configurationRepository,
            deviceInfoProvider = deviceInfoProvider,
            geekModeAppInfoProvider = geekModeAppInfoProvider,
            slugLookupManager = slugLookupManager,
            drmRepository = drmRepository
        )
    }

    /**
     * Peeks at the item the next getCurrentPlayableItem call would return, without moving the
     * cursor.
     */
    fun getNextPlayableItem(): UpNextItem? {
        return upNextList.getOrNull(currentItemIndex)
    }

    // Finds and returns the Up Next path for a given collectionId and productId.
    suspend fun getUpNextPath(collectionId: String, productId: String): String? {
        val upNextPath = when (val response = playoutService.fetchRaw(collectionId)) {
            is ResponseSuccess -> {
                response.data.items?.mapNotNull { it.upNextPath }.orEmpty()
            }

            is ErrorResponse -> {
                Timber.d("Error loading up next path for $collectionId: ${response.error}")
                emptyList()
            }
        }

        // Matches by substring, so the first path containing productId wins; an error or no match
        // gives null.
        return upNextPath.firstOrNull { it.contains(productId) }
    }

    // Processes the result of a collection response to create the Up Next list.
    fun handleCollectionResponse(
        context: Context,
        response: ServiceResponse<CollectionModel>,
        productId: String
    ): List<UpNextItem> {
        when (response) {
            is ResponseSuccess<CollectionModel> -> {
                // The paging path is stored even when the response has no items.
                response.data.meta?.let { setUpNextPath(it) }
                response.data.items?.map {
                    UpNextItem(
                        id = it.id,
                        title = it.title,
                        imageUrl = it.landscapeURL(context)
                    )
                }?.toMutableList()?.let {
                    // This local shadows the field and only locates productId in the fresh list.
                    val currentItemIndex = it.indexOfFirst { it.id == productId }
                    // For ids [a, b, c, d] and productId b the index is 1 and the list becomes [c,
                    // d]; if productId is absent or last, the whole list is kept.
                    val filteredList =
                        if (currentItemIndex >= 0 && currentItemIndex < it.size - 1) {
                            it.subList(currentItemIndex + 1, it.size)
                        } else {
                            it
                        }

                    // Reached only when items are non-null; otherwise the previous list and cursor
                    // stay and are returned unchanged.
                    upNextList.clear()
                    upNextList.addAll(filteredList)
                    this.currentItemIndex = 0
                }
            }

            is ErrorResponse -> {
                Timber.e("Error while loading playlist: ${response.error}, for productId: $productId")
            }
        }
        return upNextList
    }

    fun isPlaylistEmpty(): Boolean = upNextList.isEmpty()

    /**
     * productId is the item just taken, so the reloaded list is trimmed to start after it.
     */
    suspend fun loadMoreIfEnd(context: Context, productId: String) {
        val upNextPath = upNextUrlPath
        if (upNextPath != null) {
            val response = playoutService.fetchResource(upNextPath)
            handleCollectionResponse(context, response, productId)
        }
    }

    // This is the main public method that loads the entire "Up Next" list.
    suspend fun loadUpNext(context: Context, productId: String, collectionId: String?) {
        // A null collectionId or a collection with no matching path falls back to the default
        // rails.
        val upNextPath = collectionId?.let { getUpNextPath(it, productId) }
        if (upNextPath == null) {
            // Fetch the default rail if there's no specific path.
            val response = playoutService.fetchRails(productId, collectionId)
            handleCollectionResponse(context, response, productId)

        } else {
            // Fetch the resource from the specific path.
            val response = playoutService.fetchResource(upNextPath)
            handleCollectionResponse(context, response, productId)
        }
    }

    fun observeShouldShowUpNext(
        videoType: StateFlow<PlayerCallbacks>,
        videoProgressModel: StateFlow<ProgressInfo>,
        lifecycleScope: CoroutineScope
    ) {
        // Each call starts a further collection in lifecycleScope that runs until that scope is
        // cancelled.
        _shouldShowUpNext.value = false
        combine(videoType, videoProgressModel, resetShowUpNext) { playBackState, progressData, newProductId ->
            if (newProductId) {
                // The flag is cleared only once the new item starts at position 0, so progress
                // left over from the old item cannot show the prompt.
                if (progressData.position == 0L) {
                    resetShowUpNext.value = false
                }
                return@combine false
            }

            when {
                // With duration 600000 and position 592000, 8000 ms remain, so a TV device shows
                // the prompt; other devices never do. The last clause rules out the case where
                // both are 0 and 0 - 0 would pass the threshold.
                playBackState.isPlaybackActive -> {
                    (deviceInfoProvider.isTvDevice() &&
                            progressData.duration - progressData.position < 10000 &&
                            (progressData.position > 0L || progressData.duration > 0L))
                }

                else -> {
                    false
                }
            }
        }
            .stateIn(lifecycleScope, SharingStarted.Eagerly, false)
            .onEach {
                // Mirrors the combined value into the public flow.
                _shouldShowUpNext.value = it
            }
            .launchIn(lifecycleScope)
    }

    fun setUpNextPath(metaModel: MetaModel) {
        // A meta without a path sets this back to null, which turns paging off.
        upNextUrlPath = metaModel.path
    }

}
