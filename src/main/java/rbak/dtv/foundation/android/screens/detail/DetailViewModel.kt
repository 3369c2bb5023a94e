/*
 * Loads a product's detail rails into a Compose snapshot list and keeps them current through
 * polling and territory changes. doLoadView sets Loading, optionally resolves a slug to an id, and
 * then loadProductDetail runs loadDetailRails under loadMutex. On success, completeLoad swaps in
 * the rails, sets up polling for EVENT_STOP content that has an interval, publishes analytics data
 * and sets Loaded. A territory change re-fetches under the same mutex and keeps the current rails
 * on failure. Each polling tick runs refreshDynamicData, which rewrites header and schedule rails
 * and then adjusts or stops the interval.
 */
package rbak.dtv.foundation.android.screens.detail

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.viewModelScope
import com.dorrilix.analytics.models.AnalyticsScreenMetadataModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import rbak.dtv.foundation.android.base.BaseViewModel
import rbak.dtv.foundation.android.base.ViewState
import rbak.dtv.foundation.android.core.AppScope
import rbak.dtv.foundation.android.domain.GetDetailRailsOutput
import rbak.dtv.foundation.android.domain.GetDetailRailsUseCase
import rbak.dtv.foundation.android.extensions.reloadOnTerritoryChange
import rbak.dtv.foundation.android.extensions.toErrorReason
import rbak.dtv.foundation.android.extensions.toVideoBadges
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.PollingInterface
import rbak.dtv.foundation.android.interfaces.PollingManagerFactoryInterface
import rbak.dtv.foundation.android.interfaces.SlugLookupInterface
import rbak.dtv.foundation.android.screens.shared.favorites.FavoritesUiDelegate
import unnamed.AgeBandRepository
import timber.log.Timber
import unnamed.ContentCategory
import unnamed.DetailRailModel
import unnamed.ErrorResponse
import unnamed.HeaderContent
import unnamed.PlayoutService
import unnamed.ProductModel
import unnamed.Rail
import unnamed.RailMapper
import unnamed.ResponseSuccess
import unnamed.Schedule
import unnamed.TerritoryRepository

@HiltViewModel
class DetailViewModel @Inject constructor(
    private val dynamicProductRepository: RailMapper,
    private val getDetailRails: GetDetailRailsUseCase,
    private val playoutService: PlayoutService,
    private val slugLookupManager: SlugLookupInterface,
    private val pollingManagerFactory: PollingManagerFactoryInterface,
    private val appConfig: AppConfigInterface,
    private val ageBandRepository: AgeBandRepository,
    private val appScope: AppScope,
    private val favoritesDelegate: FavoritesUiDelegate,
    private val territoryRepository: TerritoryRepository,
) : BaseViewModel() {

    /**
     * Replaced whenever completeLoad sees polled event content, with the old manager stopped
     * first; while null, startPolling and stopPolling do nothing.
     */
    private var pollingManager: PollingInterface? = null
    /**
     * Holds the last id passed to loadProductDetail, which is the resolved id when a slug was
     * looked up; the territory reload and the polling log messages read it.
     */
    private var productId: String? = null

    /**
     * Read by the UI; loads replace it wholesale, while polling replaces single elements by index.
     */
    val rails = mutableStateListOf<Rail>()

    private val _analyticsData = MutableStateFlow<AnalyticsScreenMetadataModel?>(null)
    val analyticsData = _analyticsData.asStateFlow()

    /**
     * Starts with an empty list and collects the delegate's ids only while this flow has
     * subscribers.
     */
    val favorites =
        favoritesDelegate.favoriteIds
            .map { ids -> ids.toPersistentList() }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), persistentListOf())

    /**
     * Asks the delegate once, eagerly, at creation, and reads false until that call returns.
     */
    val isFavoritesEnabled: StateFlow<Boolean> = flow {
        emit(favoritesDelegate.isFavoritesEnabled())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val navigationEvents = favoritesDelegate.navigationEvents
    val messageEvents = favoritesDelegate.messageEvents

    /**
     * Serialises the first load and territory reloads so their writes to rails cannot interleave;
     * refreshDynamicData does not take it.
     */
    private val loadMutex = Mutex()

    init {
        reloadOnTerritoryChange(territoryRepository) {
            // Does nothing before the first doLoadView has recorded an id; holding the lock makes
            // a reload wait for any load still running.
            loadMutex.withLock {
                productId?.let { id -> reloadProductDetail(id = id) }
            }
        }
    }

    private suspend fun completeLoad(
        id: String,
        detailRailModel: DetailRailModel,
    ) {
        val newRails = detailRails(detailRailModel)
        // Clearing and refilling inside one mutable snapshot publishes a single change, so
        // observers never see the empty list between the two calls.
        Snapshot.withMutableSnapshot {
            rails.clear()
            rails.addAll(newRails)
        }
        val pollingIntervalSeconds = detailRailModel.pollingInterval
        // Only EVENT_STOP content with a non-null interval sets up polling; for other content, any
        // existing manager is left as it is.
        if (detailRailModel.type == ContentCategory.EVENT_STOP && pollingIntervalSeconds != null) {
            pollingManager?.stopPolling()
            // The callback captures this id, so every tick refreshes the same product even if
            // productId changes later.
            pollingManager = pollingManagerFactory.create(appScope(), appConfig) {
                refreshDynamicData(id)
            }.also { manager ->
                manager.updatePollingInterval(pollingIntervalSeconds.toLong())
            }
            // Goes through startPolling, which skips the call when the manager already reports
            // that it is polling.
            startPolling()
        }

        _analyticsData.value = AnalyticsScreenMetadataModel(
            id = detailRailModel.productId,
            title = detailRailModel.productTitle,
        )

        // Loaded is set only after the rails and analytics data are in place.
        setViewState(ViewState.Loaded)
    }

    /**
     * Only SHOW and FILM get playout badges merged into their header; other categories keep their
     * rails unchanged.
     */
    private suspend fun detailRails(detail: DetailRailModel): List<Rail> = when (detail.type) {
        ContentCategory.SHOW,
        ContentCategory.FILM,
        -> loadVideoBadges(detail.rails)
        else -> detail.rails
    }

    private suspend fun loadDetailRails(id: String) {
        when (val result = getDetailRails(id)) {
            is GetDetailRailsOutput.Success -> completeLoad(id = id, detailRailModel = result.data)
            is GetDetailRailsOutput.Failure -> {
                // The failure becomes an Error view state, and the rails from any earlier load
                // stay as they were.
                val errorReason = (result.error).toErrorReason(ageBandRepository)
                setViewState(ViewState.Error(errorReason))
                Timber.e("Error while loading detail for id: $id ${result.error}")
            }
        }
    }

    private fun loadProductDetail(id: String) {
        // Recorded synchronously before the coroutine starts, so a territory change during the
        // load still reloads this id.
        productId = id
        viewModelScope.launch {
            loadMutex.withLock {
                loadDetailRails(id)
            }
        }
    }

    private suspend fun loadVideoBadges(localList: List<Rail>): List<Rail> {
        // Expects at least one header rail, since first() throws on an empty list; only the first
        // header is used, and any further header rails are left out of a rebuilt list.
        val (headerCards, otherRails) = localList.partition { it.content is HeaderContent }
        val headerCard = (headerCards.first().content as HeaderContent).model
        // Each missing piece (play item, its id, badges) returns the input list untouched.
        val product = headerCard.product.findPlayItem() ?: return localList
        // If playable content doesn't have id do not do anything
        val productId = product.id ?: return localList
        // Fetches with the play item's id, not the header product's id.
        return when (val result = playoutService.fetchRails(productId)) {
            is ResponseSuccess -> {
                val badges = result.data.badges ?: return localList
                // Fetched badges come first, followed by the existing ones: fetched [A] with
                // existing [B] gives [A, B].
                val newProduct = headerCard.product.copy(
                    badges = (badges.toVideoBadges() + headerCard.product.badges),
                )
                val newHeaderCard = headerCard.copy(
                    product = newProduct,
                )
                // The rebuilt rail takes the header product's id and is given no title, unlike the
                // rebuilds in refreshDynamicData.
                val newHeaderRail = Rail(
                    id = headerCard.product.id,
                    content = HeaderContent(newHeaderCard),
                )
                // The rebuilt header rail is placed before the other rails, keeping it at the top.
                listOf(newHeaderRail) + otherRails
            }
            is ErrorResponse -> {
                // A playout error still lets the load finish, just without the extra badges.
                Timber.e("Error while loading video metadata for id: $productId")
                localList
            }
        }
    }

    private fun refreshDynamicData(id: String) {
        // Runs outside loadMutex, so a tick can overlap a load or reload.
        viewModelScope.launch {
            try {
                val dynamicEvent = dynamicProductRepository.loadProduct(id)
                if (dynamicEvent == null) {
                    Timber.e("Error while polling dynamic event data: no data for $id")
                    return@launch
                }
                // Header rails get their product merged with the polled data; schedule rails are
                // rebuilt around the same model, which still replaces the element at that index.
                rails.forEachIndexed { index, rail ->
                    when (rail.content) {
                        is HeaderContent -> {
                            val product =
                                rail.content.model.product.withDynamicData(dynamicEvent)
                            val card =
                                rail.content.model.copy(product = product)
                            rails[index] =
                                Rail(id = rail.id, title = rail.title, content = HeaderContent(model = card))
                            Timber.d("Updated dynamic data for Header id: ${rail.id}")
                        }
                        is Schedule -> {
                            rails[index] =
                                Rail(id = rail.id, title = rail.title, content = Schedule(rail.content.model))
                            Timber.d("Updated dynamic data for Schedule id: ${rail.id}")
                        }
                        else -> Unit
                    }
                }
                // A returned refresh rate becomes the new interval, for example 30 gives
                // updatePollingInterval(30L); a null rate stops polling.
                dynamicEvent.refreshRate?.let { refreshRate ->
                    pollingManager?.updatePollingInterval(refreshRate.toLong())
                } ?: stopPolling()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the broad Exception catch below does not swallow
                // coroutine cancellation.
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Error while polling dynamic event data")
            }
        }
    }

    /**
     * Refreshes detail rails while keeping the Loaded view state.
     * On failure or an empty result, keeps the existing rails intact.
     */
    private suspend fun reloadProductDetail(id: String) {
        // A failure, null data or an empty rail list returns silently, keeping both the view state
        // and the current rails.
        val result = getDetailRails(id) as? GetDetailRailsOutput.Success ?: return
        val newDetail = result.data ?: return
        if (newDetail.rails.isEmpty()) return

        val currentState = viewState.value
        // From Loading or Error, a full completeLoad also sets up polling and analytics and moves
        // to Loaded.
        if (currentState !is ViewState.Loaded) {
            // If not currently loaded, do a full load
            completeLoad(id = id, detailRailModel = newDetail)
            return
        }

        // Update rails while preserving state
        val newRails = detailRails(newDetail)
        Snapshot.withMutableSnapshot {
            rails.clear()
            rails.addAll(newRails)
        }
    }

    fun doLoadView(
        id: String,
        locale: String?,
    ) {
        // Set synchronously, before any slug lookup or fetch begins.
        setViewState(ViewState.Loading)

        if (slugLookupManager.shouldLookupSlug(id, locale)) {
            viewModelScope.launch {
                // A null locale is passed to the lookup as an empty string.
                slugLookupManager.lookupSlug(
                    slug = id,
                    locale = locale ?: "",
                    onSuccess = { resolvedId ->
                        loadProductDetail(resolvedId)
                    },
                    onError = { errorResponse ->
                        val errorReason = (errorResponse as? ErrorResponse<String>).toErrorReason(ageBandRepository)
                        setViewState(ViewState.Error(errorReason))
                    },
                )
            }
        } else {
            loadProductDetail(id)
        }
    }

    fun onClickFavorite(id: String) {
        viewModelScope.launch {
            // Extract the product from the rail state.
            // There may be multiple rails that contain the same product, but we assume that the user wants to
            // favorite the product in the first rail that contains it.
            // Thus, distinctBy() is not needed.
            val product = rails
                .asSequence()
                .map { rail -> (rail.content as? HeaderContent)?.model?.product }
                .firstOrNull { it?.id == id }

            // With no match in the rails, the delegate is given the bare id instead of a product.
            if (product == null) {
                // If we could not find the product in the rails, we still want to allow the user to favorite it.
                favoritesDelegate.toggleFavorite(id)
            } else {
                favoritesDelegate.toggleFavorite(product)
            }
        }
    }

    fun onClickFavorite(product: ProductModel) {
        viewModelScope.launch {
            favoritesDelegate.toggleFavorite(product)
        }
    }

    fun startPolling() {
        // Prevents a second start on a manager that is already polling.
        if (pollingManager?.isCurrentlyPolling() == true) return
        pollingManager?.let {
            it.startPolling()
            Timber.d("Start polling dynamic data for $productId")
        }
    }

    fun stopPolling() {
        // The manager is kept after stopping, so a later startPolling can resume it.
        pollingManager?.let {
            it.stopPolling()
            Timber.d("Stop polling dynamic data for $productId")
        }
    }
}
