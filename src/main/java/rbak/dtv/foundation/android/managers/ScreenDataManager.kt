/*
 * Keeps the app's screen data and the functions that shape its rails. The top-level functions
 * build and reconcile local Continue Watching and Favorites rails. They also place a rail among a
 * screen's rails in the order that its screen-response rail declares. ScreenDataManager turns the
 * loaded configuration into the screen list, fetches each screen's page collection and its rail
 * collections into screenDataCache, and exposes the results as StateFlows. Loads run as scheduled
 * work, configuration work queued before screen work, and are queued at start, on reset, on a
 * country change and on sign-in or sign-out; loadMutex keeps loadScreenData calls from
 * overlapping. Favorite state carries a generation counter, so work begun for an older favorites
 * list can detect that it is stale.
 */
package rbak.dtv.foundation.android.managers

import unnamed.Bookmark
import unnamed.CardLayoutType
import unnamed.EmptyItemList
import unnamed.GenericRailModel
import unnamed.GenericRailWrapper
import unnamed.ProductCollectionModel
import unnamed.ProductModel
import unnamed.Rail
import unnamed.RailType
import unnamed.ReferenceKind
import unnamed.ResultWrapper
import unnamed.SuccessWrapper
import unnamed.toItems
import android.content.Context
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import rbak.dtv.foundation.android.base.ErrorReason
import rbak.dtv.foundation.android.dataloader.CLEAR_DEFAULT_SCREEN_CACHE_KEY
import rbak.dtv.foundation.android.dataloader.ScreenDataWorkType
import rbak.dtv.foundation.android.dataloader.ScreenDataWorker
import rbak.dtv.foundation.android.dataloader.WORK_TYPE_PARAM_KEY
import rbak.dtv.foundation.android.dataloader.schedule
import rbak.dtv.foundation.android.interfaces.AccountScopedScreenDataLoader
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.AppSetupInterface
import rbak.dtv.foundation.android.interfaces.AppSetupState
import rbak.dtv.foundation.android.interfaces.BookmarkInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.interfaces.FavoriteProductOwnership
import rbak.dtv.foundation.android.interfaces.HistoryInterface
import rbak.dtv.foundation.android.interfaces.ImageFetcherInterface
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface
import rbak.dtv.foundation.android.interfaces.PollingInterface
import rbak.dtv.foundation.android.interfaces.PollingManagerFactoryInterface
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface
import rbak.dtv.foundation.android.interfaces.TravelCountryChangeEvent
import rbak.dtv.foundation.android.interfaces.UuidInterface
import rbak.dtv.foundation.android.models.enums.ScreenDataStatus
import rbak.dtv.foundation.android.models.shared.PrefetchDimensionsModel
import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.dtv.foundation.android.models.shared.SectionData
import rbak.dtv.foundation.android.screens.shared.favorites.FavoritesAvailability
import unnamed.AccountManager
import unnamed.AgeBandRepository
import unnamed.ApiClient
import unnamed.ApiClient2
import timber.log.Timber
import unnamed.CarouselContent
import unnamed.HeaderType
import unnamed.PaginatedHeaderModel
import unnamed.CollectionModel
import unnamed.CollectionPathBuilder
import unnamed.ConfigResponseModel
import unnamed.DataStoreApi
import unnamed.DeviceInfoProvider
import unnamed.ErrorResponse
import unnamed.FavoriteRepository
import unnamed.NavMenuItemResponseModel
import unnamed.PlayoutService
import unnamed.ProductDynamicResponse
import unnamed.ProductRepository2
import unnamed.RailSource
import unnamed.RailState
import unnamed.ResponseSuccess
import unnamed.ScreenType
import unnamed.TerritoryRepository

/**
 * Datastore file and key under which watchTerritory keeps the home country.
 */
private const val DATASTORE_NAME = "screenDataDb"
private const val HOME_COUNTRY_KEY = "home_country"
/**
 * A bookmark whose percentComplete is above this counts as watched and is left out of Continue
 * Watching; a bookmark at exactly 97 still shows.
 */
private const val SERVER_COMPLETE_PERCENTAGE = 97

private const val NO_ACCOUNT_EPOCH = -1L
/**
 * Number of permits of favoriteProductLookupSemaphore, so at most this many favorite lookups hold
 * a permit at once.
 */
private const val MAX_FAVORITE_PRODUCT_LOOKUPS = 4
private const val FAVORITE_RESUME_REFRESH_TIMEOUT_MS = 5_000L
private const val FAVORITE_FENCE_RETRY_WARNING_THRESHOLD = 8

/**
 * Builds a local Continue Watching rail from bookmarks that are not yet complete, using the
 * matching product tiles. Returns null when age restricted or when no bookmark has a tile.
 */
fun buildLocalContinueWatchingRail(
    id: String,
    title: String?,
    bookmarks: List<Bookmark>,
    tileLookup: Map<String, ProductModel>,
    isAgeRestricted: Boolean = false
): Rail? {
    // Age restriction yields no rail at all rather than an empty one.
    if (isAgeRestricted) return null

    // A missing percentComplete counts as 0, so a bookmark with no progress is kept; for example
    // 40 and 97 pass and 98 is dropped. Bookmarks with no tile in tileLookup are skipped, and each
    // kept tile carries its bookmark, in bookmark order.
    val items = bookmarks
        .filter { (it.percentComplete ?: 0) <= SERVER_COMPLETE_PERCENTAGE }
        .mapNotNull { bookmark -> tileLookup[bookmark.id]?.copy(bookmark = bookmark) }
    // Null rather than an empty rail; getContinueWatchingRail falls back to building an empty one.
    if (items.isEmpty()) return null

    return Rail(
        id = id,
        kind = ReferenceKind.Reference,
        title = title ?: "",
        content = GenericRailWrapper(
            GenericRailModel(
                id = id,
                type = CardLayoutType.CONTINUE_WATCHING,
                items = items.toItems()
            )
        )
    )
}

/**
 * True when the id matches configuredId or the generic model has the Continue Watching layout;
 * with configuredId left null, only the layout type decides.
 */
internal fun Rail.isContinueWatchingRail(configuredId: String? = null): Boolean =
    id == configuredId ||
        (content as? GenericRailWrapper)?.model?.type == CardLayoutType.CONTINUE_WATCHING

/**
 * Creates an empty local Favorites rail.
 */
fun createLocalFavoritesRail(id: String, title: String): Rail =
    Rail(
        id = id,
        kind = ReferenceKind.Reference,
        title = title,
        content = GenericRailWrapper(
            GenericRailModel(id = id, type = CardLayoutType.FAVORITE, items = EmptyItemList.EMPTY)
        )
    )

/**
 * Reconciles the favorites rail with the local favorite ids first. It is then replaced where a
 * rail with its id exists, or else inserted in declared collection order.
 */
fun reconcileFavoritesRailIntoScreen(
    rails: List<Rail>,
    favoritesRail: Rail,
    declaredCollectionIds: List<String>,
    localFavoriteIds: List<String>,
    tileLookup: Map<String, ProductModel> = emptyMap(),
    referenceCollectionTypes: Map<String, RailType> = emptyMap(),
    isAgeRestricted: Boolean = false
): List<Rail> {
    val reconciledFavorites = reconcileFavoritesRailWithLocal(
        rail = favoritesRail,
        localFavoriteIds = localFavoriteIds,
        tileLookup = tileLookup,
        isAgeRestricted = isAgeRestricted
    )
    return upsertRailInDeclaredCollectionOrder(
        rails = rails,
        rail = reconciledFavorites,
        declaredCollectionIds = declaredCollectionIds,
        referenceCollectionTypes = referenceCollectionTypes
    )
}

/**
 * Index of the first rail that has the declared id or, for a local reference collection type,
 * the first rail of that kind.
 */
private fun List<Rail>.indexOfDeclaredRail(
    declaredId: String,
    referenceCollectionTypes: Map<String, RailType>
): Int = indexOfFirst { rail ->
    rail.id == declaredId || when (referenceCollectionTypes[declaredId]) {
        // A declared Favorites or Continue Watching reference also matches by layout type, so a
        // rail of that kind with another id still anchors the position.
        RailType.FAVORITES -> rail.isFavoritesRail()
        RailType.CONTINUE_WATCHING -> rail.isContinueWatchingRail()
        else -> false
    }
}

/**
 * Only generic rails with the FAVORITE layout count; carousel and screen-response rails never do.
 */
internal fun Rail.isFavoritesRail(): Boolean =
    (content as? GenericRailWrapper)?.model?.type == CardLayoutType.FAVORITE

/**
 * Keeps the rail's tiles that are still local favorites and, unless age restricted, appends tiles
 * for local favorites that the rail does not contain yet.
 */
fun reconcileFavoritesRailWithLocal(
    rail: Rail,
    localFavoriteIds: List<String>,
    tileLookup: Map<String, ProductModel> = emptyMap(),
    isAgeRestricted: Boolean = false
): Rail {
    // Non-generic rails have no item list to reconcile and are returned unchanged.
    val content = rail.content as? GenericRailWrapper ?: return rail
    val model = content.model
    val items = model.items.orEmpty()

    // Sets keep the membership checks below constant time per item.
    val favoriteIdSet = localFavoriteIds.toHashSet()
    val itemIds = items.mapTo(HashSet()) { it.id }

    // Existing tiles keep the rail's order; ids no longer in the local list are removed even when
    // age restricted.
    val filteredExisting = items.filter { it.id in favoriteIdSet }
    // Missing ids keep the order of localFavoriteIds; ids with no tile in tileLookup are skipped
    // until a tile is known. Example: rail [a, b], local [b, c, d], lookup holding only c gives
    // [b, c].
    val missingIds = localFavoriteIds.filterNot(itemIds::contains)
    val newlyAddedItems = if (isAgeRestricted) emptyList() else missingIds.mapNotNull(tileLookup::get)

    // distinctBy keeps the first item for each id, so an id the rail already held twice appears
    // once.
    val mergedItems = (filteredExisting + newlyAddedItems).distinctBy { it.id }
    val updatedModel = model.copy(items = mergedItems.toItems())
    return rail.copy(content = GenericRailWrapper(updatedModel))
}

/**
 * Replaces the rail with the same id, or inserts it before the next declared rail, after the
 * previous declared rail, or else after the leading screen-response rails.
 */
fun upsertRailInDeclaredCollectionOrder(
    rails: List<Rail>,
    rail: Rail,
    declaredCollectionIds: List<String>,
    referenceCollectionTypes: Map<String, RailType> = emptyMap()
): List<Rail> {
    val railId = rail.id
    val existingIndex = rails.indexOfFirst { it.id == railId }
    // In-place replacement. When the new rail is a favorites rail, every other favorites-layout
    // rail is dropped, so at most one favorites rail remains.
    if (existingIndex >= 0) {
        return rails.mapIndexedNotNull { index, currentRail ->
            when {
                index == existingIndex -> rail
                rail.isFavoritesRail() && currentRail.isFavoritesRail() -> null
                else -> currentRail
            }
        }
    }

    val targetIndex = declaredCollectionIds.indexOf(railId)
    // A rail that is neither present nor declared has no slot, and the list comes back unchanged.
    if (targetIndex < 0) return rails

    // Favorites rails with other ids are removed before positions are computed, so every index
    // below refers to the filtered list.
    val candidateRails = if (rail.isFavoritesRail()) {
        rails.filterNot(Rail::isFavoritesRail)
    } else {
        rails
    }

    // The first rail that is not a SuccessWrapper or ResultWrapper. Leading screen-response rails
    // act as headers that a new rail goes after; when every rail is one, the slot is the end of
    // the list.
    val firstRenderedSlotIndex = candidateRails.indexOfFirst { railModel ->
        if (railModel.content is SuccessWrapper || railModel.content is ResultWrapper) {
            false
        } else {
            true
        }
    }.takeIf { it >= 0 } ?: candidateRails.size

    // Nearest later declared collection already present; inserting at its index puts the rail just
    // before it.
    val nextDeclaredRenderedIndex = declaredCollectionIds.drop(targetIndex + 1).firstNotNullOfOrNull { declaredId ->
        candidateRails.indexOfDeclaredRail(
            declaredId = declaredId,
            referenceCollectionTypes = referenceCollectionTypes
        ).takeIf { it >= 0 }
    }

    // Nearest earlier declared collection present, searched backward from the target's position.
    val previousDeclaredRenderedIndex = declaredCollectionIds.take(targetIndex).asReversed().firstNotNullOfOrNull { declaredId ->
        candidateRails.indexOfDeclaredRail(
            declaredId = declaredId,
            referenceCollectionTypes = referenceCollectionTypes
        ).takeIf { it >= 0 }
    }

    val headerOffset = firstRenderedSlotIndex

    // Example: declared [A, B, C], rail B, list [header, A, C]: C sits at 2, so B goes to 2,
    // giving [header, A, B, C]. With [header, A], A at 1 gives 2; with only [header], B goes to 1.
    val insertIndex = when {
        nextDeclaredRenderedIndex != null -> nextDeclaredRenderedIndex
        previousDeclaredRenderedIndex != null -> previousDeclaredRenderedIndex + 1
        else -> headerOffset
    }

    // toMutableList copies, so the caller's list is not modified.
    return candidateRails.toMutableList().apply {
        add(insertIndex, rail)
    }
}

/**
 * Gives a favorites-layout rail and its model the given id, so later lookups by that id find it;
 * any other rail is returned as is.
 */
internal fun Rail.withCanonicalFavoritesId(id: String): Rail {
    val wrapper = content as? GenericRailWrapper ?: return this
    if (wrapper.model.type != CardLayoutType.FAVORITE) return this
    return copy(
        id = id,
        content = GenericRailWrapper(wrapper.model.copy(id = id))
    )
}

/**
 * Same as withCanonicalFavoritesId, for the Continue Watching layout.
 */
internal fun Rail.withCanonicalContinueWatchingId(id: String): Rail {
    val wrapper = content as? GenericRailWrapper ?: return this
    if (wrapper.model.type != CardLayoutType.CONTINUE_WATCHING) return this
    return copy(
        id = id,
        content = GenericRailWrapper(wrapper.model.copy(id = id))
    )
}

fun declaredCollectionIds(rails: List<Rail>): List<String> =
    declaredCollections(rails).map(ProductCollectionModel::id)

/**
 * The first non-empty collection list declared by a screen-response rail.
 */
fun declaredCollections(rails: List<Rail>): List<ProductCollectionModel> {
    // Only SuccessWrapper and ResultWrapper rails carry a screen response, and a ResultWrapper
    // with null data or screen is skipped. The sequence stops at the first non-empty list, passing
    // over empty ones.
    return rails.asSequence()
        .mapNotNull { rail ->
            when (val payload = rail.content) {
                is SuccessWrapper -> payload.data.screen.collections
                is ResultWrapper -> payload.data?.screen?.collections
                else -> null
            }
        }
        .firstOrNull { it.isNotEmpty() }
        ?: emptyList()
}

/**
 * Loads and keeps the data of the app's screens: the screens of the navigation menu (from the
 * configuration) and, for each, the items of its page collection. The loads run as
 * [ScreenDataWorker] work, so they wait for the network and are retried on I/O failures;
 * [getScreenDataStatus] tells how far they got.
 */
class ScreenDataManager(
    private val appScope: CoroutineScope,
    private val cache: CacheInterface,
    private val appContext: Context,
    private val dataStoreApi: DataStoreApi,
    private val apiClient: ApiClient2,
    private val railRepository: RailSource,
    private val playoutService: PlayoutService,
    private val imageFetcher: ImageFetcherInterface,
    private val pollingManagerFactory: PollingManagerFactoryInterface,
    private val appSetupManager: AppSetupInterface,
    val bookmarkManager: BookmarkInterface,
    private val historyManager: HistoryInterface,
    private val accountManager: AccountManager,
    private val appConfigManager: AppConfigInterface,
    private val uuidManager: UuidInterface,
    val favoriteRepository: FavoriteRepository,
    private val productRepository: ProductRepository2,
    val favoriteProductCache: FavoriteProductCache,
    private val favoritesAvailability: FavoritesAvailability,
    private val ageBandRepository: AgeBandRepository,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val lowEndDeviceManager: LowEndDeviceInterface,
    private val workScheduler: WorkManager,
    private val territoryRepository: TerritoryRepository,
) : ScreenDataInterface, AccountScopedScreenDataLoader {

    /**
     * Mutable and internal; getScreenDataStatus exposes it read-only. It moves from Init to
     * Loading and then Loaded or Error, and resetState returns it to Init.
     */
    internal val _screenDataStatus = MutableStateFlow<ScreenDataStatus>(ScreenDataStatus.Init)
    /**
     * Filled by applyConfiguration from the navigation menu items, in menu order.
     */
    private val screenDataList = MutableStateFlow<List<ScreenData>>(emptyList())
    /**
     * Rails of each loaded page, keyed by screen id. A key that is present makes loadScreenData
     * skip that screen unless forceRefresh is set.
     */
    private val screenDataCache = MutableStateFlow<Map<String, List<Rail>>>(emptyMap())
    /**
     * Menu sections from the configuration, each naming its screen ids.
     */
    private val sectionData = MutableStateFlow<List<SectionData>>(emptyList())
    /**
     * Pending travel notice; null when there is none to show.
     */
    private val travelCountryChangeEvent = MutableStateFlow<TravelCountryChangeEvent?>(null)
    /**
     * Channel lists keyed by the guide screen's product id, kept until a forced refresh or
     * resetState.
     */
    private val channelsCache = MutableStateFlow<Map<String, List<ProductModel>>>(emptyMap())
    /** The carousel item of each screen whose dynamic data was last asked for: a reload of the page asks again. */
    private val activeCarouselProducts = ConcurrentHashMap<String, String>()

    /**
     * Bounds how many favorite product lookups run at once.
     */
    internal val favoriteProductLookupSemaphore = Semaphore(MAX_FAVORITE_PRODUCT_LOOKUPS)
    /**
     * Guards favoriteOwnerships, a plain map that coroutines touch.
     */
    internal val favoriteProductStateMutex = Mutex()
    /**
     * The favorites list last passed to handleFavoriteIds.
     */
    internal val latestFavoriteIds = MutableStateFlow<List<String>>(emptyList())
    /**
     * In-memory favorite tiles, laid over favoriteProductCache when rails are built.
     */
    internal val favoriteProductModels = MutableStateFlow<Map<String, ProductModel>>(emptyMap())
    /**
     * Raised on each handleFavoriteIds call; isCurrentFavoriteState compares against it.
     */
    private val favoriteGeneration = AtomicLong(0)
    /**
     * Maps each outstanding ownership token to its product id; touched only under
     * favoriteProductStateMutex.
     */
    private val favoriteOwnerships = mutableMapOf<FavoriteProductOwnership, String>()
    /**
     * Source of ownership token values, starting at 1.
     */
    private val ownershipCounter = AtomicLong(0)

    /**
     * Serializes loadScreenData, including any configuration load it triggers.
     */
    private val loadMutex = Mutex()
    /**
     * Set by setDimension; prefetchImages does nothing until it is set.
     */
    private var dimensions: PrefetchDimensionsModel? = null
    /**
     * Poller of the screen last resumed.
     */
    private var polling: PollingInterface? = null
    private var accountJob: Job? = null

    /**
     * The watchers start before the first load is queued; watchAccount skips the first value of
     * isLoggedIn, so only later changes queue another load.
     */
    init {
        watchTerritory()
        watchAccount()
        scheduleLoad(clearDefaultScreenCache = true)
    }

    /** Runs the app setup; the screens of the loaded configuration become the screen list. */
    override suspend fun loadConfiguration() {
        _screenDataStatus.value = ScreenDataStatus.Loading
        appSetupManager.load()
        // The state is read after load() returns; a state other than Loaded or Error leaves the
        // status at Loading.
        when (val state = appSetupManager.setupState.value) {
            is AppSetupState.Loaded -> applyConfiguration(state.config)
            is AppSetupState.Error -> {
                Timber.e(state.throwable, "Configuration could not be loaded")
                _screenDataStatus.value = ScreenDataStatus.Error(ErrorReason.AppSetup)
            }
            else -> Unit
        }
    }

    /** Loads the default screen, once the configuration is in. */
    override suspend fun loadInitialData() {
        // Without a loaded configuration there are no screens, so nothing loads and the status is
        // untouched.
        if (appSetupManager.setupState.value !is AppSetupState.Loaded) return
        loadScreenData(clearDefaultScreenCache = false)
    }

    /**
     * Loads the page of every screen that has one. [clearDefaultScreenCache] drops what is held
     * first; [forceRefresh] reloads screens already held.
     */
    override suspend fun loadScreenData(clearDefaultScreenCache: Boolean, forceRefresh: Boolean) = loadMutex.withLock {
        // A missing configuration is loaded first, under the same lock. If it still fails, the
        // call returns with whatever status loadConfiguration left.
        if (appSetupManager.setupState.value !is AppSetupState.Loaded) {
            loadConfiguration()
            if (appSetupManager.setupState.value !is AppSetupState.Loaded) return@withLock
        }
        // With the cache emptied, no screen is found in it, so every screen loads.
        if (clearDefaultScreenCache) screenDataCache.value = emptyMap()
        _screenDataStatus.value = ScreenDataStatus.Loading
        try {
            // Screens load one after another, and each page is published to screenDataCache as
            // soon as it is fetched, so earlier pages can show before later ones finish.
            for (screen in screenDataList.value) {
                if (!forceRefresh && screenDataCache.value.containsKey(screen.id)) continue
                // Screens with no product id have no page to fetch; guide and search screens get
                // their items through getChannels and getPlayground.
                val productId = screen.productId ?: continue
                if (screen.type == ScreenType.EPG || screen.type == ScreenType.SEARCH) continue
                val rails = fetchRails(productId)
                screenDataCache.update { it + (screen.id to rails) }
                prefetchImages(screen, rails.flatMap { it.cards() })
            }
            _screenDataStatus.value = ScreenDataStatus.Loaded
        } catch (e: Exception) {
            logScreenDataErrorQuietly(e)
            _screenDataStatus.value = ScreenDataStatus.Error(ErrorReason.DataLoading)
        }
    }

    override suspend fun loadAccountScopedScreenData(clearDefaultScreenCache: Boolean, accountEpoch: Long, accountWorkOwnerId: String) {
        // Work queued for another account is stale; the current account has queued its own.
        val currentUserId = accountManager.profile.value?.userId
        // With no signed-in profile, the id is null and never equals an owner id, so the load is
        // skipped.
        if (currentUserId != accountWorkOwnerId) return
        // forceRefresh makes pages already held load again for this account.
        loadScreenData(clearDefaultScreenCache, forceRefresh = true)
    }

    override suspend fun refreshActiveCarouselDynamicData(product: ProductModel?, screenData: ScreenData) {
        // With no product there is nothing to refresh.
        if (product != null) refreshCarouselDynamicData(product, screenData)
    }

    /** Replaces [productId]'s dynamic data in the page of [screenId] with the current one. */
    internal suspend fun refreshDynamicData(productId: String, screenId: String) {
        // The product is recorded as the screen's active carousel item before the response is
        // checked, so polling asks again even when this fetch fails.
        val response = apiClient.fetchDynamicProduct(productId)
        activeCarouselProducts[screenId] = productId
        // A non-success response or data of another type leaves the cache unchanged.
        val dynamicData = (response as? ResponseSuccess<*>)?.data as? ProductDynamicResponse ?: return
        // update can run the lambda again if the cache changes meanwhile, so the mapping has no
        // side effects. A screen absent from the cache is left as is.
        screenDataCache.update { cache ->
            val rails = cache[screenId] ?: return@update cache
            cache + (screenId to rails.map { rail ->
                val update = { item: ProductModel -> if (item.id == productId) item.withDynamicData(dynamicData) else item }
                when (val content = rail.content) {
                    is GenericRailWrapper -> rail.copy(content = GenericRailWrapper(content.model.copy(items = content.model.items?.map(update)?.toItems())))
                    is CarouselContent -> rail.copy(content = content.copy(model = content.model.copy(items = content.model.items.map(update).toItems())))
                    else -> rail
                }
            })
        }
    }

    override fun setDimension(dimensions: PrefetchDimensionsModel) {
        this.dimensions = dimensions
    }

    override fun getScreenDataList(): StateFlow<List<ScreenData>> = screenDataList.asStateFlow()

    /** While a screen shows, its page is reloaded at the refresh rate set in the app settings. */
    override fun onViewResumed(screenData: ScreenData) {
        // Stopping the previous poller first means only the screen last resumed is polled.
        polling?.stopPolling()
        // Each tick reloads the screen's rails straight into screenDataCache without loadMutex or
        // a status change, then refreshes the active carousel item.
        polling = pollingManagerFactory.create(appScope, appConfigManager) {
            appScope.launch {
                val productId = screenData.productId ?: return@launch
                val rails = fetchRails(productId)
                screenDataCache.update { it + (screenData.id to rails) }
                // This runs after the rails are replaced; otherwise the freshly fetched rails
                // would overwrite the refreshed dynamic data.
                activeCarouselProducts[screenData.id]?.let { refreshDynamicData(it, screenData.id) }
            }
        }.also { it.startPolling() }
    }

    /**
     * The next onViewResumed starts polling again.
     */
    override fun cleanup() {
        polling?.stopPolling()
        polling = null
    }

    override fun getScreenDataStatus(): StateFlow<ScreenDataStatus> = _screenDataStatus.asStateFlow()

    override fun getScreenDataCache(): StateFlow<Map<String, List<Rail>>> = screenDataCache.asStateFlow()

    override fun getSectionData(): StateFlow<List<SectionData>> = sectionData.asStateFlow()

    /** The channels of a guide screen: the items of its collection, held until [forceRefresh]. */
    override suspend fun getChannels(screen: ScreenData, forceRefresh: Boolean): List<ProductModel> {
        // A screen without a product id has no channels.
        val productId = screen.productId ?: return emptyList()
        // A cached list is returned even when empty; only forceRefresh fetches again.
        if (!forceRefresh) channelsCache.value[productId]?.let { return it }
        // A null collection caches an empty list, which is kept until forceRefresh. An error
        // response throws from fetchCollection and caches nothing.
        val channels = fetchCollection(productId)?.items.orEmpty()
        channelsCache.update { it + (productId to channels) }
        return channels
    }

    /** What a search screen shows before a query: the items of its collection. */
    override suspend fun getPlayground(screen: ScreenData): List<ProductModel> {
        val productId = screen.productId ?: return emptyList()
        // Not cached: each call fetches the collection again.
        return fetchCollection(productId)?.items.orEmpty()
    }

    override suspend fun getFavoritesRail(productId: String): RailState {
        val ids = latestFavoriteIds.value
        // In the map sum the right side wins, so an in-memory tile replaces the persisted one for
        // the same id.
        val tiles = favoriteProductCache.read() + favoriteProductModels.value
        // The rail starts empty and titleless, so its items are the local favorites, in list
        // order, that have a tile.
        return reconcileFavoritesRailWithLocal(
            rail = createLocalFavoritesRail(productId, ""),
            localFavoriteIds = ids,
            tileLookup = tiles,
        )
    }

    /**
     * Keeps [product] in the favorites cache while a favorite toggle that adds it runs, so its
     * tile can show at once (a removal caches nothing). The token lets the caller release it if
     * the toggle fails.
     */
    override suspend fun cacheFavoriteProduct(product: ProductModel, expectedIsFavorite: Boolean): FavoriteProductOwnership? {
        if (expectedIsFavorite) {
            favoriteProductCache.put(product)
            favoriteProductModels.update { it + (product.id to product) }
        }
        // A token is issued for removals too, so callers release every toggle the same way.
        val ownership = FavoriteProductOwnership(ownershipCounter.incrementAndGet())
        favoriteProductStateMutex.withLock { favoriteOwnerships[ownership] = product.id }
        return ownership
    }

    override suspend fun releaseFavoriteProductOwnership(ownership: FavoriteProductOwnership) {
        // An unknown or already released token returns with no change.
        val productId = favoriteProductStateMutex.withLock { favoriteOwnerships.remove(ownership) } ?: return
        // The in-memory tile is dropped only if the product is not in the current favorites list;
        // its favoriteProductCache entry stays.
        if (productId !in latestFavoriteIds.value) {
            favoriteProductModels.update { it - productId }
        }
    }

    override suspend fun getContinueWatchingRail(productId: String): RailState {
        val bookmarks = bookmarkManager.getBookmarks().orEmpty()
        // Tiles come from every card of every loaded page, with in-memory favorite tiles
        // overriding cards that share an id.
        val tiles = screenDataCache.value.values.flatten().flatMap { it.cards() }.associateBy { it.id } + favoriteProductModels.value
        // When no bookmark has a tile, an empty Continue Watching rail with the product id is
        // returned instead of null.
        return buildLocalContinueWatchingRail(productId, null, bookmarks, tiles)
            ?: Rail(
                id = productId,
                kind = ReferenceKind.Reference,
                title = "",
                content = GenericRailWrapper(
                    GenericRailModel(id = productId, type = CardLayoutType.CONTINUE_WATCHING, items = EmptyItemList.EMPTY)
                )
            )
    }

    /** A cleared history also clears the continue watching rails the pages hold. */
    override suspend fun clearContinueWatchingRail(event: HistoryEvent) {
        // Other history events are ignored.
        if (event != HistoryEvent.Cleared) return
        bookmarkManager.refreshBookmarks()
    }

    override suspend fun updateRailsDynamicData(
        rails: MutableList<RailState>,
        dynamicData: ProductDynamicResponse,
        currentDisplayedFeaturedEventId: String?,
    ): MutableList<RailState> = rails

    /** Forgets everything loaded and loads again from the configuration. */
    override suspend fun resetState() {
        // The caches and status clear at once, while the load itself runs later as scheduled work.
        // screenDataList, sectionData and polling keep their values until then.
        screenDataCache.value = emptyMap()
        channelsCache.value = emptyMap()
        _screenDataStatus.value = ScreenDataStatus.Init
        scheduleLoad(clearDefaultScreenCache = true)
    }

    override fun getTravelCountryChangeEvent(): StateFlow<TravelCountryChangeEvent?> = travelCountryChangeEvent.asStateFlow()

    /** The notice is shown once per country: the country is remembered as notified. */
    override suspend fun acknowledgeTravelCountryChange() {
        // With no pending notice, nothing is stored.
        val event = travelCountryChangeEvent.value ?: return
        // Storing the country before the event is cleared keeps watchTerritory from raising the
        // same notice again.
        cache.lastNotifiedTravelCountry(event.newCountryCode)
        travelCountryChangeEvent.value = null
    }

    /**
     * A non-success response gives null.
     */
    internal suspend fun fetchFavoriteProduct(productId: String): ProductModel? =
        (playoutService.fetchCollection(productId) as? ResponseSuccess<ProductModel>)?.data

    /**
     * Both the list and the generation must match, so a newer handleFavoriteIds call makes older
     * callers stale even when it passes an equal list.
     */
    internal fun isCurrentFavoriteState(favoriteIds: List<String>, generation: Long): Boolean =
        favoriteIds == latestFavoriteIds.value && generation == favoriteGeneration.get()

    internal suspend fun reconcileFavoritesIntoCachedScreens(favoriteIds: List<String>, generation: Long) {
        // A stale call leaves the cache alone; a current one keeps only the entries for the given
        // ids.
        if (!isCurrentFavoriteState(favoriteIds, generation)) return
        favoriteProductCache.retain(favoriteIds.toSet())
    }

    /** Takes the favorites list, and fetches the tiles of favorites no page holds yet. */
    internal suspend fun handleFavoriteIds(ids: List<String>) {
        // Raising the generation first makes any work still running for the previous list fail
        // isCurrentFavoriteState.
        val generation = favoriteGeneration.incrementAndGet()
        latestFavoriteIds.value = ids
        // Ids with a tile in either cache are not fetched again; only the others are passed on,
        // with the full list and this generation for later checks.
        val known = favoriteProductCache.read().keys + favoriteProductModels.value.keys
        restartFavoriteProductHydration(ids.filterNot(known::contains), ids, generation)
    }

    private fun applyConfiguration(config: ConfigResponseModel) {
        // Screens keep menu order; a missing menu or section list gives an empty one.
        val items = config.navMenuItems.orEmpty()
        screenDataList.value = items.mapIndexed { index, item -> item.toScreenData(index) }
        sectionData.value = config.navMenuSections.orEmpty().map {
            SectionData(it.titleKey, it.titleFallback, it.screenIds.orEmpty())
        }
    }

    /**
     * The screen id falls back from productId to analyticsName to a position id; for example, the
     * third item with neither gets screen-2. A missing route type becomes UNKNOWN and a null
     * selectedByDefault counts as false.
     */
    private fun NavMenuItemResponseModel.toScreenData(index: Int) = ScreenData(
        id = productId ?: analyticsName ?: "screen-$index",
        type = routeType ?: ScreenType.UNKNOWN,
        titleKey = titleKey,
        titleFallback = titleFallback,
        iconKey = iconKey,
        iconBackgroundColor = iconBackgroundColor,
        productId = productId,
        showMenuItem = showMenuItem,
        shouldPreserveOriginalColors = shouldPreserveOriginalColors,
        shouldPrefetchCarouselImages = shouldPrefetchCarouselImages,
        shouldPrefetchChannelImages = shouldPrefetchChannelImages,
        analyticsName = analyticsName,
        deepLinkRoutes = deepLinkRoutes,
        isDefault = selectedByDefault == true,
    )

    /** The collection [collectionId] in the current territory, or null when it could not be loaded. */
    private suspend fun fetchCollection(collectionId: String): CollectionModel? {
        // The request uses the namespace, locale and country code of the client's current model.
        val model = (apiClient as ApiClient).model
        val request = CollectionPathBuilder(collectionId, model.namespace, model.locale, model.countryCode)
        // An error response throws its error to the caller; any other response, or data that is
        // not a CollectionModel, gives null.
        return when (val response = apiClient.executeRequest(request)) {
            is ResponseSuccess<*> -> response.data as? CollectionModel
            is ErrorResponse<*> -> throw response.error
            else -> null
        }
    }

    /**
     * The rails of the page [productId]: each card of the page collection names a rail, whose
     * collection is loaded in turn: a card with a carousel header gives the page's carousel, any
     * other a row of standard cards. A rail that could not be loaded is left out.
     */
    private suspend fun fetchRails(productId: String): List<Rail> =
        fetchCollection(productId)?.items.orEmpty().mapNotNull { card ->
            val collection = try {
                // A card is loaded through its first listed collection id, else through its own
                // id.
                fetchCollection(card.collections?.firstOrNull() ?: card.id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            } ?: return@mapNotNull null
            // The rail takes the loaded collection's id, which may differ from the card id, and
            // the collection label wins over the card title.
            Rail(
                id = collection.id,
                kind = ReferenceKind.Reference,
                title = collection.label ?: card.title,
                content = if (card.headerType == HeaderType.CAROUSEL) {
                    // A carousel keeps the card as its parent along with the collection's items.
                    CarouselContent(PaginatedHeaderModel(collectionId = collection.id, parent = card, items = collection.items.orEmpty().toItems()))
                } else {
                    // Every non-carousel rail gets the 16:9 horizontal layout and the collection's
                    // meta.
                    GenericRailWrapper(
                        GenericRailModel(
                            id = collection.id,
                            type = CardLayoutType.HORIZONTAL16BY9,
                            items = collection.items.orEmpty().toItems(),
                            meta = collection.meta,
                        ),
                    )
                },
            )
        }

    /**
     * Cards of generic and carousel rails; other rail kinds yield none.
     */
    private fun Rail.cards(): List<ProductModel> = when (val content = content) {
        is GenericRailWrapper -> content.model.items.orEmpty()
        is CarouselContent -> content.model.items
        else -> emptyList()
    }

    private fun prefetchImages(screen: ScreenData, items: List<ProductModel>) {
        // Prefetching happens only for screens that ask for carousel prefetch, never on low-end
        // devices, and only once dimensions are set.
        if (screen.shouldPrefetchCarouselImages != true || lowEndDeviceManager.isLowEndDevice) return
        val dimensions = dimensions ?: return
        // Each URL is built for the landscape image at the screen width and pixel ratio; items
        // without a landscape image are skipped.
        val urls = items.mapNotNull {
            it.resources?.landscape?.buildUrl(width = dimensions.screenWidth, devicePixelRatioType = dimensions.devicePixelRatio)?.toString()
        }
        if (urls.isNotEmpty()) imageFetcher.fetchImages(urls)
    }

    /** The loads run as work: the configuration first, then the data. */
    private fun scheduleLoad(clearDefaultScreenCache: Boolean) {
        // Every call queues both requests, configuration work first; only the screen work carries
        // the cache flag.
        schedule<ScreenDataWorker>(
            workScheduler,
            ScreenDataWorkType.LoadConfig.workName,
            workDataOf(WORK_TYPE_PARAM_KEY to ScreenDataWorkType.LoadConfig.name),
        )
        schedule<ScreenDataWorker>(
            workScheduler,
            ScreenDataWorkType.LoadScreen.workName,
            workDataOf(
                WORK_TYPE_PARAM_KEY to ScreenDataWorkType.LoadScreen.name,
                CLEAR_DEFAULT_SCREEN_CACHE_KEY to clearDefaultScreenCache,
            ),
        )
    }

    /**
     * A country the user has not been told about yet raises the travel notice. Home is the
     * account's country of residence, else the first country the app learns (the start's
     * territory is only the device's guess), kept with no notice. Coming home shows none and
     * counts as told, so the next trip shows it again.
     */
    private fun watchTerritory() {
        // Each event pairs the previous and current territory; an unchanged country code is
        // ignored.
        territoryRepository.territoryEventsFlow
            .onEach { (previous, current) ->
                if (previous.countryCode == current.countryCode) return@onEach
                // The profile's country wins over the stored home country.
                val home = accountManager.profile.value?.countryOfResidence
                    ?: dataStoreApi.readValue(DATASTORE_NAME, HOME_COUNTRY_KEY, null, String::class)
                // Only the first value of the flow is read.
                val notified = cache.lastNotifiedTravelCountry().first()
                // Example: home DE and a move to FR with FR not yet notified raises the notice.
                // Returning to DE stores DE as notified and clears the notice, so a later move to
                // FR raises it again.
                if (home == null || home == current.countryCode) {
                    if (home == null) dataStoreApi.writeValue(DATASTORE_NAME, HOME_COUNTRY_KEY, current.countryCode)
                    cache.lastNotifiedTravelCountry(current.countryCode)
                    travelCountryChangeEvent.value = null
                } else if (notified != current.countryCode) {
                    travelCountryChangeEvent.value = TravelCountryChangeEvent(previous.countryCode, current.countryCode)
                }
                // Every country change clears the held pages and queues a reload, whether or not a
                // notice is shown.
                resetState()
            }
            .launchIn(appScope)
    }

    /** Signing in or out changes what pages hold, so they are loaded again. */
    private fun watchAccount() {
        // drop(1) skips the value current at subscription, so only later sign-ins and sign-outs
        // queue a load with the cache cleared.
        accountJob = accountManager.isLoggedIn
            .drop(1)
            .onEach { scheduleLoad(clearDefaultScreenCache = true) }
            .launchIn(appScope)
    }

    private fun logScreenDataErrorQuietly(e: Throwable) {
        // Only the exception's string form is logged, without a stack trace.
        Timber.e("Error fetching screen data: $e")
    }

    private companion object {
        const val MAX_FAVORITE_PRODUCT_LOOKUPS = 4
    }
}
