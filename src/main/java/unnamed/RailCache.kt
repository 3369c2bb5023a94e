/*
 * Serves the rails for a product, either through a cached fetcher or, when the cache is skipped,
 * as a single reference collection shown only if the app meets its minimum version. Cached
 * requests are keyed by product and the current territory, and the fetcher stores lists under
 * "productId_territory" only when they are non-empty. On a miss or a forced refetch, fetchRemote
 * loads the product and its collections, then buildRailList turns them into header, timeline and
 * per-collection rails. A sign-out raises a generation counter and clears the stored entries, so
 * loads already running when it happened return null.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLong
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.serialization.builtins.ListSerializer
import timber.log.Timber

/**
 * Loads the rails of a product, caching them per product and territory.
 */
public class RailCache(
    accountManager2: AccountManager,
    private val storage: PreferenceStorage,
    private val productRepository: ProductRepository,
    private val dynamicDataRepository: RailMapper,
    private val collectionRepository: ApiFetcher,
    private val configRepository: ConfigRepository,
    private val railConfig: RailConfig,
    private val apiClientProvider: ApiClientModel,
    private val territoryProvider: TerritoryRepository,
    private val requestSource: ConfigRepository,
    dispatcher: DispatcherProvider,
    dataFetcherFactory: DataFetcherFactory,
) : RailSource {

    // Bumped on sign-out so that fetches started before it are dropped.
    private val counter = AtomicLong()

    /**
     * Receives (storage key, rails) pairs from notifyAsyncUpdate. With no replay or buffer, emit
     * waits for current subscribers, and a pair emitted while nobody collects is dropped.
     */
    private val railUpdates = MutableSharedFlow<Pair<String, List<Rail>>>()

    private val cacheStore: DataFetcher<RailRequest, List<Rail>>

    init {
        // SupervisorJob keeps a failure in one child, such as the sign-out collector, from
        // cancelling the fetcher's own work on the same scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("RailRepository"))
        accountManager2.signedOutEvents
            .onEach {
                // The counter is raised before the stored entries are cleared, so a fetch
                // finishing in between is already rejected by its generation check.
                counter.incrementAndGet()
                clearCache()
            }
            .launchIn(scope)
        // Empty results are never stored, so a product that yielded no rails is fetched again on
        // the next request.
        cacheStore = dataFetcherFactory.create(
            cacheName = "rail-cache",
            valueSerializer = ListSerializer(Rail.serializer()),
            scope = scope,
            shouldCache = { rails: List<Rail> -> rails.isNotEmpty() },
            keyToLocalStorageKey = ::localStorageKey,
            keyToRemoteFetch = ::fetchRemote,
            onAsyncUpdate = ::notifyAsyncUpdate,
        )
    }

    /**
     * For productId "p1" and territory "GB" this gives "p1_GB". A territory change therefore maps
     * to a different entry.
     */
    private fun localStorageKey(request: RailRequest): String = "${request.productId}_${request.territory}"

    private suspend fun notifyAsyncUpdate(key: String, rails: List<Rail>) {
        railUpdates.emit(key to rails)
    }

    private suspend fun clearCache() {
        // Reads the category's current entries once. Keys ending in "_ttl" or "_timestamp" are
        // left out of the list that gets cleared.
        val keys = try {
            (storage.allByCategory("rail-cache").first() ?: emptyMap())
                .keys
                .filterNot { it.endsWith("_ttl") || it.endsWith("_timestamp") }
        } catch (error: CancellationException) {
            // Cancellation is rethrown so that it stops the coroutine instead of being logged as a
            // read failure.
            throw error
        } catch (error: Exception) {
            Timber.e(error, "Failed to read cached rails on sign-out")
            // If the entries cannot be read, nothing is cleared.
            return
        }
        // Keys are cleared one by one, and a failure on one key is logged without stopping the
        // rest.
        keys.forEach { key ->
            try {
                storage.clearValue("rail-cache", key)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Timber.e(error, "Failed to clear cached rails for $key")
            }
        }
    }

    private suspend fun fetchRemote(request: RailRequest?): List<Rail>? {
        // A null request fails here with IllegalStateException, before any load starts.
        checkNotNull(request) { "productId cannot be null" }
        val productId = request.productId
        // Snapshot of the sign-out generation, compared again once the rails are built.
        val generation = counter.get()
        val retryPolicy = RetryPolicy()
        // Each retry approved by the policy waits 400 ms, then 800, 1600 and so on, doubling until
        // the policy stops retrying.
        var retryDelay = 400L
        // A null product, an error left after the retries, or a sign-out during the load all leave
        // the flow empty, so firstOrNull yields null.
        val rails = flow { emit(productRepository.loadCachedProduct(productId, false)) }
            .retryWhen { cause, attempt ->
                retryPolicy.shouldRetry(cause, attempt).also { retry ->
                    if (retry) {
                        delay(retryDelay)
                        retryDelay *= 2
                    }
                }
            }
            .catch { error -> Timber.e(error, "Failed to load rails for $productId") }
            .filterNotNull()
            .map { product -> product to productRepository.getCollections(product.id) }
            .map { (product, collections) -> buildRailList(product, collections) }
            .filter { counter.get() == generation }
            .firstOrNull()
        // Territory is checked again after the load. A request made for "GB" that finishes while
        // the territory is "US" returns null, even if rails were built.
        val territoryAtDelivery = territoryProvider.territoryStateFlow.value
        if (territoryAtDelivery != request.territory) {
            Timber.w("Dropped rails of ${request.productId}: territory moved from ${request.territory} to $territoryAtDelivery")
            return null
        }
        return rails
    }

    private suspend fun buildRailList(reference: ProductModel, products: List<CollectionModel>): List<Rail> {
        // Dynamic data, when present, is merged into the product, and the result supplies the item
        // reference and player state used below.
        val merged = dynamicDataRepository.loadProduct(reference.id)
            ?.let { reference.withDynamicData(it) }
            ?: reference
        val itemReference = merged.itemReference

        // In the show or event path, rails come in this order: header first, then the timeline if
        // there is one, then one rail per collection left out of the timeline.
        return if (merged.isShowOrEvent) {
            val contentType = merged.contentType
            // Without an item reference, neither path builds anything.
            if (itemReference == null) return emptyList()
            val mergedItems = mergeRails(itemReference, products)

            buildList {
                add(buildRail(merged, mergedItems))
                // For SHOW the timeline holds live collections, and for EVENT it holds playable
                // ones, each with its own ordering. Any other content type, or an empty filtered
                // list, gives no timeline rail.
                val timeline = when (contentType) {
                    ClipType.SHOW -> products
                        .filter { it.isLive }
                        .sortedWith(CollectionModel.showComparator)

                    ClipType.EVENT -> products
                        .filter { it.isPlayable }
                        .sortedWith(CollectionModel.eventComparator)

                    else -> null
                }
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { items ->
                        Rail(
                            id = newRailId(),
                            content = Season(
                                items.map { SeasonModel(it.id, it.title, it.items?.toPersistentList()) }
                                    .toPersistentList(),
                            ),
                        )
                    }
                timeline?.let { add(it) }

                // Each collection ends up either in the timeline or as its own rail. For content
                // types other than SHOW and EVENT, neither condition holds, so no collection rails
                // are added here.
                products.forEach { product ->
                    val hasNestedItems = (contentType == ClipType.SHOW && !product.isLive) ||
                        (contentType == ClipType.EVENT && !product.isPlayable)
                    if (hasNestedItems) {
                        add(product.toRail(railConfig.isTwoByThreeEnabled))
                    }
                }
            }
        } else {
            // In this path, each collection becomes a rail. PLAYABLE ones carry the merged
            // product's player state, and the header is appended last rather than first.
            if (itemReference == null) return emptyList()
            val header = buildRail(merged, mergeRails(itemReference, products))

            products.map { product ->
                if (product.format == ItemTypeTitle.PLAYABLE) {
                    val referenceId = product.id
                    val referenceTitle = product.title
                    Rail(
                        id = referenceId,
                        title = referenceTitle,
                        content = PlayableModel(
                            PlayableItem(
                                referenceTitle,
                                merged.dynamicData?.playerActive,
                                product.items?.toPersistentList(),
                            ),
                        ),
                    )
                } else {
                    product.toRail(railConfig.isTwoByThreeEnabled)
                }
            } + listOf(header)
        }
    }

    /**
     * With skipCache the fetcher is bypassed entirely and forceRefetch has no effect. Otherwise
     * the territory at call time forms part of the key, and a null from the fetcher becomes an
     * empty list.
     */
    override suspend fun getRails(
        productId: String,
        forceRefetch: Boolean,
        skipCache: Boolean,
    ): List<Rail> = if (skipCache) {
        queryItemReferenceDirect(productId)
    } else {
        val request = RailRequest(productId, territoryProvider.territoryStateFlow.value)
        cacheStore.get(request, forceRefetch, FetchMode.ASYNCHRONOUS) ?: emptyList()
    }

    /**
     * The same key is used both to look up the dynamic request and to fetch the collection.
     */
    private suspend fun queryItemReferenceDirect(key: String): List<Rail> {
        val itemRef = requestSource.findDynamicRequest(key) ?: run {
            Timber.w("No DynamicRequestModel found for reference collection ID: $key")
            return emptyList()
        }
        val collection = fetchAndStore(key, itemRef) ?: return emptyList()
        return listOf(collection.toRail(railConfig.isTwoByThreeEnabled))
    }

    private suspend fun fetchAndStore(key: String, ref: CollectionsModel.CollectionResponseModel?): CollectionModel? {
        if (ref == null) return null
        // The collection is fetched only when the version gate passes. Otherwise the caller gets
        // an empty list.
        return if (isRailEnabled(key)) {
            collectionRepository.fetchWithRetry(key)
        } else {
            null
        }
    }

    // A reference collection is only shown when the app meets its minimum version.
    private suspend fun isRailEnabled(key: String): Boolean {
        // Only the first configuration emission is used. A null config, or a key without a
        // minVersion, disables the rail.
        val config = configRepository.configFlow.first()
        val appVersion = apiClientProvider.apiClientModel.value.appVersionName
        val min = config?.referenceCollections
            ?.get(key)
            ?.minVersion
            ?: return false
        return VersionCheck.matches(appVersion, min, null)
    }

    private companion object {
        fun buildRail(reference: ProductModel, rails: List<CollectionMatch>): Rail {
            val id = reference.id
            // The header's type is the id of the first matched collection, or null when nothing
            // matched.
            val type = rails.firstOrNull()?.id
            val products = rails.toPersistentList()
            return Rail(
                id = id,
                content = HeaderContent(
                    HeaderCardData(reference, type),
                ),
            )
        }

        fun mergeRails(
            keys: List<LinkModel>,
            collections: List<CollectionModel>,
        ): List<CollectionMatch> {
            // Maps each collection id to its items, indexed by item id and also as an ordered
            // list. With duplicate collection ids, or duplicate item ids within a collection, the
            // last one wins.
            val itemsByCollection = collections.associate { collection ->
                val referenceById = collection.items?.associateBy { it.id } ?: emptyMap()
                val items = collection.items?.toPersistentList() ?: persistentListOf()
                collection.id to (referenceById to items)
            }

            // Each key resolves to the first collection that contains its item, and keys with no
            // match are dropped. For keys [a, b] where only collection C2 holds b, the result is
            // one CollectionMatch for C2.
            return keys.mapNotNull { referenceId ->
                collections
                    .firstNotNullOfOrNull { collection ->
                        itemsByCollection[collection.id]?.let { (referenceById, items) ->
                            referenceById[referenceId.id]?.let { target ->
                                CollectionMatch(collection.id, target, items)
                            }
                        }
                    }
            }
        }
    }
}
