/*
 * Serves the program guide for the current territory, as a map of channel id to ChannelModel,
 * together with the product list of the configured live events page. Guide data goes through a
 * lazily built DataFetcher, which persists to disk only when the config enables it. loadGuide
 * reads the EPG screen's channels and hands them to the fetcher, whose fetch step downloads each
 * channel's collection with limited concurrency and turns it into ChannelModel entries.
 * channelModelList observes the fetcher's entry for the current territory and rebuilds the list on
 * each minute tick while live updates are on. Territory events, age band changes and explicit
 * fetch calls reload the guide, all inside serviceManager.scope.
 */
package rbak.dtv.foundation.android.screens.epg.data

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import rbak.dtv.foundation.android.extensions.devicePixelRatio
import rbak.dtv.foundation.android.extensions.findLiveIndex
import rbak.dtv.foundation.android.extensions.getProgress
import rbak.dtv.foundation.android.extensions.headerCardLandscapeURL
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.api.android.base.APIClientModel
import unnamed.AgeBandRepository
import unnamed.ApiClientModel
import unnamed.ApiFetcher
import timber.log.Timber
import unnamed.CollectionModel
import unnamed.ConfigHolder
import unnamed.ConfigurationRepository
import unnamed.DataFetcher
import unnamed.DataFetcherFactory
import unnamed.ProductModel
import unnamed.ScreenType
import unnamed.Territory
import unnamed.TerritoryRepository

/**
 * The same name is passed as the fetcher's cacheKey and to dataStoreFile when the cache is
 * deleted.
 */
internal const val EPG_GUIDE_DATASTORE = "epg-guide-cache"
internal const val EPG_GUIDE_CACHE_KEY = "guides"
/**
 * One day in seconds: 24 × 60 × 60 = 86400.
 */
internal const val EPG_GUIDE_CACHE_KEY_CACHE_TTL_IN_SEC = 86400L

private const val EPG_LIVE_UPDATE_INTERVAL_SECONDS = 60

private const val GUIDE_FETCH_CONCURRENCY = 2

private const val GUIDE_FETCH_CONCURRENCY_LOW_END = 1

@OptIn(ExperimentalCoroutinesApi::class)
class DefaultEpgRepository(
    private val context: Context,
    private val serviceManager: ConfigHolder<APIClientModel, GuideService>,
    apiClientModelRepository: ApiClientModel,
    private val screenDataRepository: ScreenDataInterface,
    private val brandSwitcher: BrandSwitcherInterface,
    private val collectionRepository: ApiFetcher,
    private val configurationRepository: ConfigurationRepository,
    private val lowEndDeviceInterface: LowEndDeviceInterface,
    private val dataFetcherFactory: DataFetcherFactory,
    private val territoryRepository: TerritoryRepository,
    private val ageBandRepository: AgeBandRepository,
) : EpgRepository {

    // Off unless the config explicitly enables guide persistence; resolved lazily on first use.
    private val guidePersistenceEnabledAsync = serviceManager.scope.async(start = CoroutineStart.LAZY) {
        // Suspends until the first non-null config arrives; if the flow ends before one arrives,
        // firstOrNull gives null and persistence counts as off.
        val config = configurationRepository.configFlow.dropWhile { it == null }.firstOrNull()
        config?.epg?.isGuidePersistenceEnabled == true
    }

    private val epgFetcherAsync = serviceManager.scope.async(start = CoroutineStart.LAZY) {
        // The fetcher is created with the persistence flag, so building it waits for the config
        // lookup.
        val persist = guidePersistenceEnabledAsync.await()
        createEpgFetcher(persist)
    }

    init {
        // If persistence is off, remove any guide cache left on disk.
        serviceManager.scope.launch {
            // This await starts the lazy deferred during construction, so the config is read and a
            // stale cache is removed before any guide use.
            if (!guidePersistenceEnabledAsync.await()) {
                // Remove the cache file and its ".tmp" sibling.
                val cacheFile = context.dataStoreFile("epg-guide-cache")
                cacheFile.delete()
                File("${cacheFile.path}.tmp").delete()
            }
        }
    }

    // Drives [tickerFlow]; toggled via setLiveUpdatesActive.
    private val liveUpdatesActive = MutableStateFlow(true)

    /**
     * While updates are on, emits Unit at once and then every minute, so channelModelList works out
     * each channel's live program again; turning updates back on emits at once.
     * combine emits nothing until this flow has emitted once.
     */
    private val tickerFlow: Flow<Unit> = liveUpdatesActive.flatMapLatest {
        // While off, the inner flow suspends without emitting, so combine keeps its last tick and
        // the list changes only when the guide map changes.
        if (it) flow { emitTicks() } else flow { awaitCancellation() }
    }

    private val channelModelMap: Flow<Map<String, ChannelModel>> =
        territoryRepository.territoryStateFlow.flatMapLatest { territory ->
            val fetcher = epgFetcherAsync.await()
            // Each territory change drops the previous territory's observation; the key is built
            // the same way as the fetcher's buildKey.
            fetcher.observe(territory.makeKey("guides"))
        }.keepingLastNonNull()

    /**
     * A null result becomes an empty list, so subscribers never receive null.
     */
    override val channelModelList: Flow<List<ChannelModel>> =
        combine(channelModelMap, tickerFlow) { map, _ ->
            buildChannelListWithLiveIndex(map).orEmpty()
        }

    // Reloaded whenever the configured live events page changes.
    override val liveEvents: Flow<List<ProductModel>?> =
        configurationRepository.configFlow
            .map { config -> config?.epg?.liveEventsId }
            .distinctUntilChanged()
            .flatMapLatest { pageId -> flow { emit(pageId?.let { fetchLiveEvents(it) }) } }

    init {
        // fetchGuideData reads serviceManager.pendingConfig, so guide fetches return null until a model
        // has been forwarded here.
        apiClientModelRepository.apiClientModel
            .onEach(serviceManager::launchUpdate)
            .launchIn(serviceManager.scope)

        reloadGuideOnTerritoryChange()

        // Skip the current age band and refresh the guide on every later change.
        ageBandRepository.ageBands
            .distinctUntilChanged()
            .drop(1)
            .onEach {
                // Forces both a new lineup and a new guide; failures are logged rather than
                // thrown, so the collection stays active for later age band changes.
                runCatching { loadGuide(forceGuideRefresh = true, forceLineupRefresh = true) }
                    .onFailure { Timber.e(it, "Failed to refresh guide after age band change") }
            }
            .launchIn(serviceManager.scope)
    }

    private fun createChannel(epgResponse: CollectionModel?, epgChannel: ProductModel): ChannelModel {

        val items = epgResponse?.items ?: emptyList()
        val liveIndex = items.findLiveIndex()
        // getOrNull gives a null live program for any index outside items, such as on an empty
        // list.
        val liveProgram = items.getOrNull(liveIndex)
        val progress = liveProgram.getProgress()

        val epgConfig = brandSwitcher.selectedBrand.brand.brandConfig.supportsEpgChannelImage
        val screenWidthDp = context.resources.configuration.screenWidthDp
        // Low-end devices request an image for half the screen width, for example 960 dp becomes
        // 480 dp.
        val boxWidth = if (lowEndDeviceInterface.isLowEndDevice) screenWidthDp / 2 else screenWidthDp
        val imageURL = epgChannel.headerCardLandscapeURL(boxWidth, context.devicePixelRatio())

        return ChannelModel(
            epgChannel.id,
            epgChannel.title,
            imageURL,
            items.toPersistentList(),
            liveIndex,
            progress,
            liveProgram,
            false,
            epgChannel,
            epgConfig
        )

    }

    /**
     * Every guide is kept for a fixed 86400 seconds, whatever its content.
     */
    private fun createEpgFetcher(persist: Boolean): DataFetcher<GuideRequest, Map<String, ChannelModel>> =
        dataFetcherFactory.create<GuideRequest, Map<String, ChannelModel>>(
            cacheKey = "epg-guide-cache",
            persist = persist,
            serializer = MapSerializer(String.serializer(), ChannelModel.serializer()),
            scope = serviceManager.scope,
            ttl = { _: Map<String, ChannelModel> -> 86400L },
            // Keyed per territory so a territory switch never reuses another territory's guide.
            buildKey = { arguments -> checkNotNull(arguments).territory.makeKey("guides") },
            fetch = { arguments ->
                if (arguments == null) {
                    // A null request yields no data; buildKey, by contrast, throws on a null
                    // request through checkNotNull.
                    null
                } else {
                    fetchGuideData(arguments.channels, arguments.territory)
                }
            },
        )

    private suspend fun fetchGuideData(channels: List<ProductModel>, territory: Territory): Map<String, ChannelModel>? {

        // Without a forwarded API client model, no request can be made, so the fetch yields null.
        val model = serviceManager.pendingConfig
        if (model == null) {
            Timber.e("Trying to get guide without model")
            return null
        }

        if (channels.isEmpty()) {
            // With no channels, an empty map is returned only once an age band is known; otherwise
            // null.
            return if (ageBandRepository.ageBands.firstOrNull() != null) emptyMap() else null
        }

        // With 10 channels on a regular device, at most 2 requests run at once; on a low-end
        // device they run one at a time.
        val maxConcurrency = if (lowEndDeviceInterface.isLowEndDevice) 1 else 2
        val semaphore = Semaphore(maxConcurrency)
        // coroutineScope waits for every request; if one throws, the others are cancelled and the
        // exception propagates. awaitAll keeps the order of channels, which the zip below relies
        // on.
        val collections = coroutineScope {
            channels.map { channel ->
                async {
                    semaphore.withPermit {
                        collectionRepository.fetchWithRetry(channel.id, model, territory)
                    }
                }
            }.awaitAll()
        }

        // One successful channel is enough to keep the whole result: results [null, c, null] give
        // a map of 3 channels, two of them with no programs.
        if (collections.any { it != null }) {
            return channels.zip(collections) { channel, collectionResult ->
                channel.id to createChannel(collectionResult, channel)
            }.toMap()
        }
        return null
    }

    /**
     * Replaces each null with the last non-null value and drops leading nulls: null, A, null, B
     * emits A, A, B.
     */
    private fun <T> Flow<T?>.keepingLastNonNull(): Flow<T> = flow {
        var last: T? = null
        collect { value ->
            val current = value ?: last
            if (current != null) {
                last = current
                emit(current)
            }
        }
    }

    private suspend fun loadGuide(
        forceGuideRefresh: Boolean,
        forceLineupRefresh: Boolean = false,
    ): List<ChannelModel>? {

        // Returns null when no screen of type EPG is listed.
        val screenData = screenDataRepository.getScreenDataList().value.firstOrNull { it.type == ScreenType.EPG } ?: return null

        val channels = screenDataRepository.getChannels(screenData, forceLineupRefresh)

        val fetcher = epgFetcherAsync.await()
        // The territory is read once, at call time.
        val request = GuideRequest(channels = channels, territory = territoryRepository.territoryStateFlow.value)

        // Force a refresh when the cached guide exists but is empty.
        val shouldFetch = if (forceGuideRefresh) {
            true
        } else {
            // Without forcing, a fetch is requested only when the cached guide is an empty map,
            // such as the one fetchGuideData returns for an empty lineup; a missing entry gives
            // null here and no forced fetch.
            val cached = fetcher.observe(fetcher.buildKey(request)).firstOrNull()
            cached != null && cached.isEmpty()
        }

        // Channels come out in the iteration order of the loaded map.
        return fetcher.load(request, shouldFetch)?.let { map ->
            map.values.toList()
        }
    }

    private fun reloadGuideOnTerritoryChange() {
        territoryRepository.territoryEventsFlow
            .mapLatest {
                // mapLatest cancels a reload still running when a new territory event arrives;
                // cancellation is rethrown, while other exceptions are only logged so the flow
                // keeps running.
                try {
                    fetch()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.w(e, "Guide reload after a territory change failed")
                }
            }
            .launchIn(serviceManager.scope)
    }

    /**
     * Low-end devices do not force a guide refresh, so a non-empty cached guide can be reused.
     */
    override suspend fun fetch(): List<ChannelModel>? = loadGuide(
        forceGuideRefresh = !lowEndDeviceInterface.isLowEndDevice,
    )

    override suspend fun resolveAssetId(productId: String): String? {
        // Prefers the live program's id from the guide, falling back to productId.
        val guide = epgFetcherAsync.await()
            .observe(territoryRepository.territoryStateFlow.value.makeKey("guides")).firstOrNull()?.get(productId)
        // Falls back to productId when there is no cached guide, the channel is absent or it has
        // no live program, so the result is never null.
        return guide?.liveProgram?.id ?: productId
    }

    override fun setLiveUpdatesActive(active: Boolean) {
        liveUpdatesActive.value = active
    }

    private suspend fun fetchLiveEvents(pageId: String): List<ProductModel>? {
        // Failures are logged and yield null; cancellation still propagates.
        val collection = try {
            collectionRepository.fetchWithRetry(pageId)
        } catch (e: Exception) {
            // ensureActive rethrows if this coroutine was cancelled, so a cancellation is not
            // turned into a null result.
            currentCoroutineContext().ensureActive()
            Timber.w(e, "Live events fetch threw")
            return null
        }
        if (collection == null) {
            Timber.w("Live events fetch failed for page $pageId")
            return null
        }
        // A page that loads without items gives an empty list, unlike a failure, which gives null.
        return collection.items ?: emptyList()
    }
}
