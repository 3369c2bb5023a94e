/*
 * Holds the app-wide UI state as Compose snapshot state, so composables that read the
 * scroll-to-top flag, the nav menu state or the loading flag recompose when these change. Offline
 * status is derived from the network monitor as a StateFlow. The in-app message state and age
 * verification data are passed through from their sources, and the push setting is handed to the
 * Braze manager. rememberAppState keeps one instance per set of dependencies and ties the offline
 * flow to the composition's coroutine scope. The NavController extensions build typed route
 * objects, and popBackToMainView also trims the back stack.
 */
package rbak.dtv.foundation.android.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import rbak.dtv.foundation.android.interfaces.AppStateInterface
import rbak.dtv.foundation.android.interfaces.BrazeInterface
import rbak.dtv.foundation.android.interfaces.InAppMessageInterface
import rbak.dtv.foundation.android.managers.InAppMessageState
import rbak.dtv.foundation.android.routes.routes.AccountNavigationRoute
import rbak.dtv.foundation.android.routes.routes.DetailsNavigationRoute
import rbak.dtv.foundation.android.routes.routes.MainNavigationRoute
import rbak.dtv.foundation.android.routes.routes.ProgramDetailNavigationRoute
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import unnamed.AccountabilityRepository
import unnamed.AgeVerificationData
import unnamed.NetworkMonitor
import unnamed.ProductModel

/** The app-wide state the screens read through [LocalAppState]. */
val LocalAppState = staticCompositionLocalOf<AppStateInterface> { error("No AppState provided") }

/**
 * App-wide state of the main activity's content: connectivity, the in-app message, the TV nav
 * menu, the scroll-to-top request and whether the first screen has finished loading.
 */
@Stable
class AppState(
    networkMonitor: NetworkMonitor,
    inAppMessageManager: InAppMessageInterface,
    private val brazeManager: BrazeInterface,
    accountabilityRepository: AccountabilityRepository,
    coroutineScope: CoroutineScope,
) : AppStateInterface {

    /**
     * Private so that the only write path is setScrollToTop.
     */
    private var scrollToTopRequested: Boolean by mutableStateOf(false)

    /**
     * Starts closed and visible; the two setters below are the only writers.
     */
    private var currentNavMenuState: NavMenuState by mutableStateOf(NavMenuState.ClosedVisible)

    override val scrollToTop: Boolean get() = scrollToTopRequested

    override val navMenuState: NavMenuState get() = currentNavMenuState

    /**
     * Starts false and is set only by onLoadingScreenFinished; nothing in this class resets it to
     * false.
     */
    override var hasLoadingFinished: Boolean by mutableStateOf(false)
        private set

    /**
     * Negates isOnline and seeds the initial value from the monitor's current value, so readers
     * get a correct answer before the first emission; for example, online (true) gives offline
     * false. Eagerly starts collecting at once in coroutineScope and stops when that scope is
     * cancelled.
     */
    private val offline: StateFlow<Boolean> = networkMonitor.isOnline
        .map { !it }
        .stateIn(coroutineScope, SharingStarted.Eagerly, !networkMonitor.isOnline.value)

    override val inAppMessageState: StateFlow<InAppMessageState> = inAppMessageManager.messageState

    override val ageVerificationData: Flow<AgeVerificationData> = accountabilityRepository.ageVerificationData

    override fun setScrollToTop(scrollToTop: Boolean) {
        scrollToTopRequested = scrollToTop
    }

    /**
     * Closes the menu: it stays visible while the header of the screen shows and the screen wants
     * the closed menu, otherwise it hides.
     */
    override fun transitionNavMenuState(isHeaderVisible: Boolean, showClosedMenu: Boolean) {
        // Returns only one of the two closed states. A visible header with showClosedMenu set
        // gives ClosedVisible; if either is false the result is ClosedHidden. Opening the menu
        // goes through setNavMenuState.
        currentNavMenuState = if (isHeaderVisible && showClosedMenu) NavMenuState.ClosedVisible else NavMenuState.ClosedHidden
    }

    override fun isOffline(): StateFlow<Boolean> = offline

    override fun setNavMenuState(state: NavMenuState) {
        currentNavMenuState = state
    }

    override fun setPushNotificationEnabled(enabled: Boolean) {
        brazeManager.setPushNotificationEnabled(enabled)
    }

    override fun onLoadingScreenFinished() {
        hasLoadingFinished = true
    }
}

@Composable
fun rememberAppState(
    networkMonitor: NetworkMonitor,
    inAppMessageManager: InAppMessageInterface,
    brazeManager: BrazeInterface,
    accountabilityRepository: AccountabilityRepository,
): AppState {
    // Taken outside remember because rememberCoroutineScope is itself composable; it keeps the
    // same scope across recompositions and is cancelled when this call leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // If any key changes by equals, a fresh AppState is built, resetting the scroll flag, menu
    // state and loading flag.
    return remember(networkMonitor, inAppMessageManager, brazeManager, accountabilityRepository) {
        AppState(networkMonitor, inAppMessageManager, brazeManager, accountabilityRepository, coroutineScope)
    }
}

/** Opens the detail page of a product. */
fun NavController.navigateToDetail(productId: String, locale: String? = null) {
    navigate(DetailsNavigationRoute(productId = productId, locale = locale))
}

/** Opens the account settings. */
fun NavController.navigateToAccount() {
    navigate(AccountNavigationRoute)
}

/** Opens the detail page of an EPG programme. */
fun NavController.navigateToEpgDetail(program: ProductModel, isLiveEvent: Boolean) {
    navigate(ProgramDetailNavigationRoute(program = program, isLiveEvent = isLiveEvent))
}

/** Goes back to the main view, with the tab at [tabIndex] selected. */
fun NavController.popBackToMainView(tabIndex: Int) {
    navigate(MainNavigationRoute(selectedTabIndex = tabIndex)) {
        // Removes the existing main entry and everything above it, so the new main route with the
        // chosen tab replaces it instead of stacking.
        popUpTo<MainNavigationRoute> { inclusive = true }
        launchSingleTop = true
    }
}

