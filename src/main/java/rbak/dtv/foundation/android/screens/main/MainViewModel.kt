/*
 * Backs the main screen by exposing flows from the injected managers: screen data, sections, login
 * and first-launch flags, onboarding and talent-follow switches, download availability and
 * favourites events. While it is being built, it passes the prefetch dimensions to the screen data
 * manager and starts three collectors in viewModelScope. One fetches EPG data when the EPG
 * screen's product id changes, one copies screen data status into the view state, and one turns
 * Chromecast state into bookmark updates. Public actions launch coroutines that hand off to the
 * managers, and two Compose state holders keep UI choices across App recompositions.
 */
package rbak.dtv.foundation.android.screens.main

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import androidx.lifecycle.viewModelScope

import rbak.dtv.foundation.android.base.BaseViewModel
import rbak.dtv.foundation.android.core.downloads.DownloadAvailability
import rbak.dtv.foundation.android.core.downloads.OfflineViewingAvailability
import rbak.dtv.foundation.android.interfaces.BookmarkInterface
import rbak.dtv.foundation.android.interfaces.BrandInterface
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.interfaces.HistoryInterface
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface
import rbak.dtv.foundation.android.managers.HistoryEvent
import rbak.dtv.foundation.android.models.shared.PrefetchDimensionsModel
import rbak.dtv.foundation.android.screens.epg.data.EpgRepository
import rbak.dtv.foundation.android.screens.shared.favorites.FavoritesUiDelegate
import rbak.dtv.foundation.android.screens.shared.favorites.TalentFollowAvailability
import rbak.dtv.foundation.android.screens.shared.favorites.ToggleFavoritePostLoginAction

import timber.log.Timber
import unnamed.AccountabilityRepository
import unnamed.AccountManager
import unnamed.AppRestarter
import unnamed.Bookmark
import unnamed.CastConnectionState
import unnamed.ChromecastManager
import unnamed.ChromecastState
import unnamed.ConfigurationRepository
import unnamed.FavoriteRepository
import unnamed.PendingActionHolder
import unnamed.PendingActionHolderImpl
import unnamed.ScreenType
import unnamed.SubscriptionManager

/**
 * The caller supplies dimensions through Factory.create, and Hilt injects every other constructor
 * argument.
 */
@HiltViewModel(assistedFactory = MainViewModel.Factory::class)
class MainViewModel @AssistedInject constructor(
    @Assisted val dimensions: PrefetchDimensionsModel,
    cache: CacheInterface,
    accountManager: AccountManager,
    private val inAppPurchaseManager: SubscriptionManager,
    private val brandSwitcher: BrandSwitcherInterface,
    private val screenDataManager: ScreenDataInterface,
    private val epgRepository: EpgRepository,
    private val bookmarkManager: BookmarkInterface,
    private val favoriteRepository: FavoriteRepository,
    private val favoritesDelegate: FavoritesUiDelegate,
    private val pendingActionHolder: PendingActionHolder,
    private val historyManager: HistoryInterface,
    private val appRestarter: AppRestarter,
    private val chromecastManager: ChromecastManager,
    private val accountabilityRepository: AccountabilityRepository,
    configurationRepository: ConfigurationRepository,
    talentFollowAvailability: TalentFollowAvailability,
    offlineViewingAvailability: OfflineViewingAvailability
) : BaseViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(dimensions: PrefetchDimensionsModel): MainViewModel
    }

    val screenDataList = screenDataManager.getScreenDataList()

    val favoriteNavigationEvents = favoritesDelegate.navigationEvents
    val favoriteMessageEvents = favoritesDelegate.messageEvents

    /**
     * Property initializers and init blocks run in declaration order, so screenDataList must stay
     * declared above this block or it would still be null here.
     */
    init {
        // Runs in viewModelScope, so the delegate's observation of pending adds stops when this
        // view model is cleared.
        favoritesDelegate.observePendingAdds(viewModelScope)
        screenDataManager.setDimension(dimensions)
        // Fetch EPG data whenever the product id of the EPG screen changes.
        screenDataList
            .map { screenData -> screenData.firstOrNull { it.type == ScreenType.EPG }?.productId }
            .distinctUntilChanged()
            .filterNotNull()
            .onEach {
                // distinctUntilChanged runs before filterNotNull, so the ids "A", null, "A" reach
                // this step as "A", "A" and fetch twice. The exception is caught and logged so the
                // collector keeps running, because an exception escaping onEach would end the
                // launchIn collection for later id changes.
                try {
                    epgRepository.fetch()
                } catch (e: Exception) {
                    Timber.e("Failed to fetch EPG data")
                }
            }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    val isLoggedIn = accountManager.isLoggedIn

    val isFirstLaunch = cache.firstLaunch

    /**
     * A config with no onboarding section maps to false, while onStart emits true before the first
     * config value arrives.
     */
    val onboardingEnabled = configurationRepository.configFlow
        .map { it.onboarding?.enabled == true }
        .onStart { emit(true) } // Default to true until config loads

    /**
     * The block emits once, and SharingStarted.Eagerly starts it at once; the value stays false
     * until talentFollowAvailability returns.
     */
    val isTalentFollowEnabled: StateFlow<Boolean> = flow {
        emit(talentFollowAvailability())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Holds a default DownloadAvailability() until the availability flow first emits.
     */
    val downloadAvailability = offlineViewingAvailability.availability
        .stateIn(viewModelScope, SharingStarted.Eagerly, DownloadAvailability())

    val sectionsData = screenDataManager.getSectionData()

    val travelCountryChangeEvent = screenDataManager.getTravelCountryChangeEvent()

    /** Whether the user closed the in-app message: kept here, as App leaves the composition while the screens reload. */
    val inAppMessageDismissed = mutableStateOf(false)

    /** The main view's chosen tab (-1 until App chooses the default one): kept here for the same reason. */
    val selectedTabIndex = mutableIntStateOf(-1)

    /**
     * Forwards every status's viewState to setViewState for the lifetime of viewModelScope;
     * onConnectivityChanged reads that view state.
     */
    val screenDataStatusMonitoringJob = screenDataManager
        .getScreenDataStatus()
        .onEach { status ->
            setViewState(status.viewState)
        }.launchIn(viewModelScope)

    /**
     * combine emits when devices, connection state or progress changes. productId is read from
     * sessionHolder at that moment, so a session change on its own does not emit.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val chromecastMonitoringJob = combine(
        chromecastManager.devices,
        chromecastManager.connectionState,
        chromecastManager.progress
    ) { devices, connectionState, progress ->
        ChromecastState(
            devices = devices,
            connectionState = connectionState,
            progress = progress,
            productId = chromecastManager.sessionHolder.value?.id
        )
    }.filter {
        // Only states with a product id that are CONNECTED or DISCONNECTED pass. The comparator
        // after this filter looks only at devices and connection state, so progress-only changes
        // are dropped and do not rewrite the bookmark.
        it.productId != null &&
                (
                        it.connectionState == CastConnectionState.CONNECTED ||
                                it.connectionState == CastConnectionState.DISCONNECTED
                        )
    }
        .distinctUntilChanged { old, new -> old.devices == new.devices && old.connectionState == new.connectionState }
        .mapLatest {
            // Position 30 with duration 120 gives 25.0, which is stored as 25. toInt truncates, so
            // 2.99 becomes 2, and a zero or negative duration gives 0 instead of dividing.
            val progress = it.progress
            val progressPercentage =
                if (progress.duration > 0)
                    (progress.position.toFloat() / progress.duration) * 100
                else 0.0f

            // The filter above has already required productId to be non-null.
            val bookmark = Bookmark(
                id = it.productId!!,
                position = progress.position,
                percentComplete = progressPercentage.toInt()
            )
            return@mapLatest bookmark
        }
        .filterNotNull()
        .onEach {
            // Each bookmark that survives the filters is passed to the bookmark manager on the
            // viewModelScope collector.
            bookmarkManager.updateBookmarks(it)
        }.launchIn(viewModelScope)

    fun clearBookmarks() {
        viewModelScope.launch {
            bookmarkManager.clearBookmarks()
        }
    }

    fun clearFavorites() {
        viewModelScope.launch {
            favoriteRepository.removeAllFavorites()
        }
    }

    /**
     * Returns true when the selected brand's config allows deleting without a check; otherwise the
     * answer comes from isNewUser.
     */
    suspend fun getAccountTerminable(): Boolean {
        return if (getSelectedBrand().brandConfig.supportsDeleteAccountWithoutCheck)
            true
        else
            inAppPurchaseManager.isNewUser()
    }

    fun refreshAccountabilityData() = accountabilityRepository.refresh()

    /**
     * Reads the brand selected at the moment of the call, so callers get no updates from it.
     */
    fun getSelectedBrand(): BrandInterface = brandSwitcher.selectedBrand.brand

    fun getBookmarkEvent() = bookmarkManager.bookmarkEvent

    fun getHistoryEvent() = historyManager.historyEvent

    /**
     * Consume (clear) a continue watching rail from screen data.
     */
    fun clearContinueWatchingRail(event: HistoryEvent) {
        viewModelScope.launch {
            screenDataManager.clearContinueWatchingRail(event)
        }
    }

    /**
     * Returns the launched Job, so callers can wait for or cancel the reset.
     */
    fun resetState() = viewModelScope.launch {
        screenDataManager.resetState()
    }

    /**
     * Declared after the status collector, and first read only when onConnectivityChanged is
     * called.
     */
    private val offlineRecoveryTracker = OfflineRecoveryTracker()

    /** Reloads the app data when the offline recovery tracker reports that a reload is needed. */
    fun onConnectivityChanged(isOffline: Boolean) {
        // The tracker decides from the offline flag and the current view state; a reload means
        // running resetState.
        if (offlineRecoveryTracker.shouldReload(isOffline, viewState.value)) {
            resetState()
        }
    }

    /** Acknowledge the travel country change. */
    fun acknowledgeTravelCountryChange() {
        viewModelScope.launch {
            screenDataManager.acknowledgeTravelCountryChange()
        }
    }

    /** Clears the pending toggle-favourite action when the login dialog is dismissed. */
    fun onLoginDialogDismissed() {
        // The cast throws ClassCastException unless the injected holder is
        // PendingActionHolderImpl, and update removes only the ToggleFavoritePostLoginAction class
        // from pendingActions.
        val actionClass = ToggleFavoritePostLoginAction::class
        (pendingActionHolder as PendingActionHolderImpl).pendingActions.update { it - actionClass }
    }

    fun restartApp() {
        // Launched in viewModelScope, so the restart request is dropped if the view model is
        // cleared first.
        viewModelScope.launch {
            appRestarter.restart()
        }
    }
}
