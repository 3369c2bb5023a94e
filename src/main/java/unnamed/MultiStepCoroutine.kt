package unnamed

import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.brarito.core.mol.molgameicc.presentation.webview.WebViewViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.time.Duration.Companion.milliseconds

/**
 * Deletes the user account and logs out when the deletion is accepted.
 */
internal suspend fun AccountManagerImpl.deleteAccount(): Boolean {
    val user = userInfo ?: return false
    
    val response = user.deleteUser()
    // A missing response or status code returns false without logging out; only 202 triggers
    // logout, so any other status, 200 included, returns false.
    val deleteStatus = response?.raw?.code ?: return false
    
    // 202 Accepted
    if (deleteStatus == 202) {
        logout()
        return true
    }
    return false
}

/**
 * Clears the stored data in two transactions, then reloads the purchases.
 */
internal suspend fun PurchaseSynchronizer.syncPurchases(): Any? {
    // Each clear commits on its own, so if clearing products fails, the purchases stay cleared.
    store.database.withTransaction { store.clearPurchases() }
    
    store.database.withTransaction { store.clearProducts() }
    
    return source.fetchPurchases()
}

/**
 * Fetches the DataZoom configuration and emits the result.
 */
internal suspend fun DatazoomSetup.fetchDatazoomConfig() {
    // Get DataZoom config fetcher
    val datazoomConfigFetcher = DatazoomManager.configFetcher
    // Throws if key is null or not a String.
    val clientKey = key as String
    val apiUrl = "https://platform.datazoom.io"
    
    // Fetch configuration
    val result = datazoomConfigFetcher.fetchConfig(clientKey, apiUrl)
    
    // Emit result based on status
    DatazoomManager.initState.emit(
        if (result.status == ResultStatus.SUCCESS && result.data != null) {
            // The flag is set before the Success event is emitted, so collectors already see it as
            // true.
            DatazoomManager.isConfigured.value = true
            ReplayEvent2.Success()
        } else {
            ReplayEvent2.Failure(result.error ?: Exception("Unknown error"))
        }
    )
}

/**
 * Initializes the repository, signals completion and collects the config map.
 */
internal suspend fun RemoteConfigRepository.loadConfigMap() {
    initialize()
    
    // Completed before the map is fetched, so waiters resume before any config map is applied.
    configLoaded.complete(Unit)
    
    flow { emit(remoteConfig.fetchConfigMap()) }
        .collect { configMap -> applyConfigMap(configMap) }
}

/**
 * Waits until billing is ready and returns the mapped purchases.
 */
internal suspend fun BillingPurchaseManager.observeAccount(): Any? {
    billingReady.first { it }
    
    return PurchaseMapper.map(purchases.first())
}

/**
 * Updates the stored events and flushes them.
 */
internal suspend fun EventRepository.flushModuleEvents() {
    // This runs outside the try, so its failure propagates; only flush failures are logged and
    // swallowed.
    eventDao.updatePending()
    try {
        eventUploader.flush()
    } catch (e: Exception) {
        Timber.tag("ModuleTrackingManager")
        Timber.e(e, "Failed to flush events on page change")
    }
}

/**
 * Emits whether an initial refresh should be launched.
 */
internal suspend fun FlowCollector<RefreshEvent>.emitInitialRefresh() {
    // With the action fixed to null, the emitted refresh flag is always false.
    val initializeAction: RemoteMediator.InitializeAction? = null
    emit(
        RefreshEvent(
            initializeAction == RemoteMediator.InitializeAction.LAUNCH_INITIAL_REFRESH,
            RefreshSource.DEFAULT
        )
    )
}

/**
 * Emits a start event, then a pulse every 200 milliseconds.
 */
internal suspend fun VideoAnalyticsTracker.pulseState() {
    pulses.emit(ScopeStateEvent(ScopeState.STARTED))
    delay(200L)
    
    // Ends only when the coroutine is cancelled at a delay or emit.
    while (true) {
        pulses.emit(ScopeStateEvent(ScopeState.PULSE))
        delay(200L)
    }
}

/**
 * Starts tracking on the main thread after a short delay.
 */
internal suspend fun PlaybackMonitor.startTrackingLoop() {
    // Small delay before starting
    delay(100.milliseconds)
    
    withContext(Dispatchers.Main) {
        startTracking()
    }
}

/**
 * Initializes the game and updates the state with the result.
 */
private suspend fun WebViewViewModel.initializeWebView() {
    setState { WebConfigState.Loading }
    
    when (initializeGameUseCase()) {
        InitResult.Ready -> {
            setState { WebConfigState.Ready }
        }
        InitResult.Error -> {
            // Suspends until a non-null config is present, and waits indefinitely if none arrives.
            val config = GameConfigHolder.config.filterNotNull().first()
            setState { WebConfigState.Loaded(config) }
        }
    }
}
