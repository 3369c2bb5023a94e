/*
 * Builds the app's root composable. It collects the main view model's flows as state, works out
 * the tab list and the selected tab, and defines shared callbacks up front: tab selection,
 * playback, opening links and leaving a tab. A single NavHost wires every destination to those
 * callbacks. Effects show the consent banner, register the configuration's deep-link handlers,
 * route incoming intents, open a pending playback deep link and move ended casts to local
 * playback. Above the NavHost it draws the update and review handlers, the travel notice,
 * onboarding, the entitlement check, the in-app message, the sign-in prompt and the snackbar host,
 * in that order.
 */
package rbak.dtv.foundation.android.core

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import kotlin.reflect.typeOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import com.dorrilix.analytics.ui.AnalyticsLogsRoute
import com.dorrilix.player.core.player
import rbak.account.ui.auth.authentication
import rbak.account.ui.components.SignInPromptDialog
import rbak.account.ui.countryOfResidence.changeCountry
import rbak.account.ui.dialog.accountDialog
import rbak.account.ui.settings.ManageAccountRoute
import rbak.account.ui.settings.manageAccount
import rbak.account.ui.terminateaccount.terminateAccount
import rbak.dtv.android.feature.downloads.api.DownloadsContent
import rbak.dtv.android.feature.downloads.api.downloadsScreen
import rbak.dtv.foundation.android.core.downloads.LocalDownloadsContent
import rbak.dtv.foundation.android.core.downloads.LocalDownloadAvailability
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.deeplink.PlaybackDeeplinkHandler
import rbak.dtv.foundation.android.extensions.CommonSnackbarVisualsExtensions
import rbak.dtv.foundation.android.extensions.findActivity
import rbak.dtv.foundation.android.extensions.navigateToPlayer
import rbak.dtv.foundation.android.extensions.openExternalUrl
import rbak.dtv.foundation.android.extensions.routeHandlers
import rbak.dtv.foundation.android.interfaces.AppStateInterface
import rbak.dtv.foundation.android.interfaces.BrazeInterface
import rbak.dtv.foundation.android.interfaces.InAppMessageInterface
import rbak.dtv.foundation.android.interfaces.LocalConsentManager
import rbak.dtv.foundation.android.interfaces.LocalRouteManager
import rbak.dtv.foundation.android.interfaces.LocalTalentFollowEnabled
import rbak.dtv.foundation.android.managers.InAppMessageState
import rbak.dtv.foundation.android.player.chromecast.PlayerRouterViewModel
import rbak.dtv.foundation.android.routes.routes.AccountNavigationRoute
import rbak.dtv.foundation.android.routes.routes.AccountabilityTestNavigationRoute
import rbak.dtv.foundation.android.routes.routes.AnalyticsLogsNavigationRoute
import rbak.dtv.foundation.android.routes.routes.DetailsNavigationRoute
import rbak.dtv.foundation.android.routes.routes.DevSettingsNavigationRoute
import rbak.dtv.foundation.android.routes.routes.MainNavigationRoute
import rbak.dtv.foundation.android.routes.routes.PlayerNavigationRoute
import rbak.dtv.foundation.android.routes.routes.ProductModelNavType
import rbak.dtv.foundation.android.routes.routes.ProgramDetailNavigationRoute
import rbak.dtv.foundation.android.routes.routes.QrCodeNavigationRoute
import rbak.dtv.foundation.android.routes.routes.WebsiteNavigationRoute
import rbak.dtv.foundation.android.screens.account.AccountRoute
import rbak.dtv.foundation.android.screens.account.settings.DevSettingsRoute
import rbak.dtv.foundation.android.screens.account.settings.QrCodeRoute
import rbak.dtv.foundation.android.screens.contentrestriction.contentRestrictionExternalConfig
import rbak.dtv.foundation.android.screens.detail.DetailRoute
import rbak.dtv.foundation.android.screens.main.MainView
import rbak.dtv.foundation.android.screens.main.MainViewModel
import rbak.dtv.foundation.android.screens.main.rememberMainViewTabs
import rbak.dtv.foundation.android.screens.main.rememberSectionTabs
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.dtv.foundation.android.screens.onboarding.OnboardingHandler
import rbak.dtv.foundation.android.screens.program.ProgramDetailRoute
import rbak.dtv.foundation.android.screens.shared.favorites.FavoriteEventsEffect
import rbak.dtv.foundation.android.screens.website.WebsiteRoute
import rbak.dtv.foundation.android.views.shared.EntitlementCheckerView
import rbak.dtv.foundation.android.views.shared.InAppMessagingView
import rbak.platform.feature.remoteconfig.api.remoteConfigScreen
import rbak.store.android.accountability.common.test.AccountabilityTestRoute
import rbak.store.android.inapppurchase.ui.manageInAppPurchase
import rbak.store.android.inappreview.ui.InAppReviewHandler
import rbak.store.android.inappupdates.ui.InAppUpdatesHandler
import rbak.views.android.common.views.common.CommonDialogHost
import rbak.views.android.common.views.common.CommonDialogView
import rbak.views.android.common.views.common.CommonSnackbarView
import unnamed.AccountabilityRepository
import unnamed.AgeVerificationData
import unnamed.AuthenticationRoute
import unnamed.ConsentState
import unnamed.LocalDeviceInfo
import unnamed.NetworkMonitor
import unnamed.PlayerNavigator
import unnamed.ProductModel
import unnamed.Screen
import unnamed.isTv
import rbak.dtv.foundation.android.managers.HistoryEvent
import unnamed.InAppMessageType

/**
 * Lets the programme route carry a ProductModel argument: navigation reads and writes it through
 * ProductModelNavType, and the programme destination passes this map so toRoute can decode it.
 */
private val programDetailTypeMap = mapOf(typeOf<ProductModel>() to ProductModelNavType)

/**
 * The app's root: one NavHost with every screen of the program, the deep-link handling, the
 * sign-in prompt, the in-app message, onboarding and the snackbars.
 */
@Composable
fun App(
    navController: NavHostController,
    intentState: State<Intent?>,
    mainVm: MainViewModel,
    playerRouterViewModel: PlayerRouterViewModel,
    playerNavigator: PlayerNavigator,
    downloadsContent: DownloadsContent?,
) {
    // These values are read from composition locals on each composition, and the callbacks below
    // capture them.
    val context = LocalContext.current
    val consentManager = LocalConsentManager.current
    val routeManager = LocalRouteManager.current
    val isTv = LocalDeviceInfo.current.isTv()

    // Collection follows the lifecycle, so these values stop updating while the lifecycle is below
    // started; each change recomposes App.
    val screens by mainVm.screenDataList.collectAsStateWithLifecycle()
    val sections by mainVm.sectionsData.collectAsStateWithLifecycle()
    val downloadAvailability by mainVm.downloadAvailability.collectAsStateWithLifecycle()
    val isTalentFollowEnabled by mainVm.isTalentFollowEnabled.collectAsStateWithLifecycle()
    // The first-launch flag is null until it arrives, and onboarding only runs when it is true, so
    // onboarding stays off until then. The onboarding-enabled flag starts as true instead.
    val isFirstLaunch by mainVm.isFirstLaunch.collectAsStateWithLifecycle(initialValue = null)
    val onboardingEnabled by mainVm.onboardingEnabled.collectAsStateWithLifecycle(initialValue = true)
    val travelCountryChange by mainVm.travelCountryChangeEvent.collectAsStateWithLifecycle()

    // A TV's menu also lists the screens that its sections group (not menu items themselves), after the menu's own.
    val sectionTabs = rememberSectionTabs(screens, sections)
    // The list is remembered on both tab lists and isTv, so the same instance is reused until one
    // of them changes. Indexes into tabs, including the selected index, refer to this combined
    // list.
    val tabs = rememberMainViewTabs(screens.toImmutableList()).let { menuTabs ->
        remember(menuTabs, sectionTabs, isTv) { if (isTv) (menuTabs + sectionTabs).toImmutableList() else menuTabs }
    }
    // Picks the first tab marked as default. When no tab is marked, indexOfFirst gives -1, which
    // is raised to 0; an empty list also gives 0.
    val defaultTabIndex = tabs.indexOfFirst { it.selectedByDefault }.coerceAtLeast(0)
    val selectedTabIndex = mainVm.selectedTabIndex
    // A negative index means no tab has been chosen yet. It is replaced by the default during
    // composition, so the first frame already shows a tab.
    if (selectedTabIndex.intValue < 0) selectedTabIndex.intValue = defaultTabIndex
    // True while a deep link is being routed. Onboarding stays hidden while it is set, and the
    // pending-playback effect sets it back to false.
    val deeplinkInFlight = remember { mutableStateOf(false) }
    // Holds a player route until the main view is in place; the effect keyed on this value
    // navigates to it and clears it.
    val pendingPlaybackDeeplink = remember { mutableStateOf<PlayerNavigationRoute?>(null) }
    val signInPromptState = remember { SignInPromptState() }
    val snackbarHostState = remember { SnackbarHostState() }
    val inAppMessageDismissed = mainVm.inAppMessageDismissed

    // Remembered per nav controller, so destinations receive the same callback instances across
    // recompositions.
    val openDetail = remember(navController) { LoadedView4DetailRoute(navController) }
    val openAccount = remember(navController) { LoadedView4AccountRoute(navController) }
    val openEpgDetail = remember(navController) { LoadedView4EpgDetailRoute(navController) }
    // Sets the shared selected index first and then hands the same index to popBackToMainView, so
    // the main destination and the menu agree on the tab.
    val selectTab: (Int) -> Unit = remember(navController) {
        { index ->
            selectedTabIndex.intValue = index
            navController.popBackToMainView(index)
        }
    }
    // Takes a product id, an optional locale and an optional collection id, and passes them
    // unchanged to navigateToPlayer along with the cast router view model.
    val play: (String, String?, String?) -> Unit = remember(navController, playerRouterViewModel) {
        { productId, locale, collectionId ->
            context.navigateToPlayer(navController, productId, locale, collectionId, playerRouterViewModel)
        }
    }
    // A null url does nothing. On a TV the link opens as a QR code page; elsewhere it opens in the
    // website page. Both routes receive the same title and url.
    val openLink: (String, String?) -> Unit = remember(navController, isTv) {
        { title, url ->
            if (url != null) {
                navController.navigate(if (isTv) QrCodeNavigationRoute(title = title, url = url) else WebsiteNavigationRoute(title = title, url = url))
            }
        }
    }
    // Built once, and the same list is used both to register the destinations of its items in the
    // NavHost and as rows of the manage-account screen.
    val externalMenuItems = remember { listOf(contentRestrictionExternalConfig()) }
    val appState = LocalAppState.current
    // A tab's own way out (its Back, "Go back"): on a TV the menu opens, as Back does on the
    // other tabs; a phone, whose tabs stay on screen, shows the default tab.
    val leaveTab: () -> Unit = {
        if (isTv) appState.setNavMenuState(NavMenuState.OpenedVisible) else selectedTabIndex.intValue = defaultTabIndex
    }

    // The consent banner, once the consent SDK is ready (deep links and onboarding wait until it is closed).
    LaunchedEffect(consentManager) {
        // Suspends until the consent flow first reports Ready, then shows the banner on the host
        // activity if one is needed. The effect restarts only when the consent manager changes.
        consentManager.consentStateFlow.first { it is ConsentState.Ready }
        consentManager.showConsentIfNeeded(context.findActivity() as FragmentActivity)
    }
    // The configuration's deep-link routes (tabs, search, account, ...) join the details and
    // player handlers for as long as these screens stand.
    DisposableEffect(routeManager, screens) {
        // The handler list is computed once per run of the effect, so onDispose removes exactly
        // the instances that were added. When the screens list changes, the old handlers are
        // removed before the new ones are added.
        val handlers = screens.routeHandlers()
        routeManager.addHandlers { it.addAll(handlers) }
        onDispose { routeManager.addHandlers { it.removeAll(handlers) } }
    }
    // Deep links: each new intent that carries one is routed once the consent banner is closed.
    LaunchedEffect(intentState, navController) {
        // Intents are read through a snapshot flow, with nulls dropped, and pass through three
        // flow wrappers, the innermost nearest the source, before the collector routes each one.
        // The effect restarts, and subscribes to the current intent again, when the intent state
        // or the controller changes.
        FireTvDeeplinkFlow(ColdStartDeeplinkFlow(DeeplinkFilterFlow(snapshotFlow { intentState.value }.filterNotNull())))
            .collect(LoadedView9DeepLinkCollector(consentManager, deeplinkInFlight, routeManager, navController, pendingPlaybackDeeplink))
    }
    // A playback deep link opens the player route once the main view stands.
    LaunchedEffect(pendingPlaybackDeeplink.value) {
        // The route is cleared before navigating, so the next run of this effect, keyed on null,
        // finds nothing and does not open the player a second time.
        pendingPlaybackDeeplink.value?.let { route ->
            pendingPlaybackDeeplink.value = null
            navController.navigate(route)
        }
        // This runs on every key change, including the first composition with null, so the flag
        // drops once any pending route has been handled.
        deeplinkInFlight.value = false
    }
    // Casting that ends on the Chromecast goes on playing here.
    LaunchedEffect(playerRouterViewModel, navController) {
        // Collects for as long as App stays composed with the same view model and controller, and
        // hands each transfer request to the collector together with the context.
        playerRouterViewModel.remoteToLocalTransferRequest.collect(LoadedView8PlayerCollector(playerRouterViewModel, navController, context))
    }
    // A favourite event can ask for sign-in, which opens the shared prompt, or show a message on
    // the shared snackbar host.
    FavoriteEventsEffect(
        navigationEvents = mainVm.favoriteNavigationEvents,
        messageEvents = mainVm.favoriteMessageEvents,
        onShowSignInDialog = signInPromptState::show,
        onShowSnackbar = { visuals -> snackbarHostState.showSnackbar(visuals) },
    )

    // The values provided here reach every destination and overlay below; the downloads content is
    // null when that feature is absent.
    CompositionLocalProvider(
        LocalDownloadsContent provides downloadsContent,
        LocalDownloadAvailability provides downloadAvailability,
        LocalTalentFollowEnabled provides isTalentFollowEnabled,
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The start destination uses the default tab rather than the current selection. The
            // selection itself is kept in the view model's state, which every destination reads.
            NavHost(
                navController = navController,
                startDestination = MainNavigationRoute(selectedTabIndex = defaultTabIndex),
            ) {
                composable<MainNavigationRoute> { backStackEntry ->
                    val route = backStackEntry.toRoute<MainNavigationRoute>()
                    // The route's tab is applied once per entry: coming back to it (e.g. from a
                    // programme page, or after the screens reloaded) keeps the tab chosen since.
                    val entryState = backStackEntry.savedStateHandle
                    LaunchedEffect(route.selectedTabIndex) {
                        // Example: a route with tab 2 stores 2 under the key and selects tab 2. If
                        // the user then moves to tab 0, opens a page and comes back, the stored 2
                        // matches the route's 2, so tab 0 stays selected.
                        if (entryState.get<Int>(APPLIED_TAB_KEY) != route.selectedTabIndex) {
                            entryState[APPLIED_TAB_KEY] = route.selectedTabIndex
                            selectedTabIndex.intValue = route.selectedTabIndex
                        }
                    }
                    // On a TV, Back on a tab whose page holds no focus yet (a section's page has no header to take it)
                    // leaves the tab as the pages' own Back does; a focused page's Back comes first.
                    BackHandler(enabled = isTv, onBack = leaveTab)
                    // The main view receives the combined tabs for its pages and the sections for
                    // its menu, and it reads the selected index on each recomposition. A product
                    // link selects the tab that shows that product and does nothing when no tab
                    // shows it.
                    MainView(
                        model = mainVm,
                        tabs = tabs,
                        menuTabs = sections.toImmutableList(),
                        selectedIndex = selectedTabIndex.intValue,
                        onCloseMenu = { index -> selectedTabIndex.intValue = index },
                        onScreenAction = openDetail,
                        onSuspendAction = openEpgDetail,
                        screenBody = play,
                        onFirstAction = openAccount,
                        onNavigate = { productId -> selectTabByProductId(tabs, selectTab, productId) },
                        onAction1 = leaveTab,
                        onAction2 = signInPromptState::show,
                        onAction3 = openAccount,
                        onAction4 = { navController.navigate(Screen.InAppPurchase) },
                        onAction5 = { navController.navigate(DevSettingsNavigationRoute) },
                        onSuspendAction1 = openLink,
                        onSuspendAction2 = { url, title -> openLink(title.orEmpty(), url) },
                        onAction6 = signInPromptState::show,
                        onSuspendAction3 = { visuals -> snackbarHostState.showSnackbar(visuals) },
                    )
                }
                composable<DetailsNavigationRoute> { backStackEntry ->
                    val route = backStackEntry.toRoute<DetailsNavigationRoute>()
                    // The detail page reads the shared tabs, sections and selected index, so its
                    // menu matches the main view's. A product link here selects a tab in the same
                    // way as on the main view.
                    DetailRoute(
                        productId = route.productId,
                        locale = route.locale,
                        onItemClick = LoadedView16DetailRoute(navController),
                        content = play,
                        onClickShare = { navController.popBackStack() },
                        onPlayClick = { productId -> selectTabByProductId(tabs, selectTab, productId) },
                        onClickBack = { navController.popBackStack() },
                        navItems = tabs,
                        bannerAds = sections.toImmutableList(),
                        navIndex = selectedTabIndex.intValue,
                        originalDeepLink = route.originalDeepLink,
                        onCloseMenu = LoadedView16TabClick(navController),
                        onFavoritesNavigate = signInPromptState::show,
                        onFavoriteMessage = { visuals -> snackbarHostState.showSnackbar(visuals) },
                    )
                }
                // The handler resolves playback for the route; when it finishes, the pop with
                // inclusive set removes the player entry itself and leaves the screen below it.
                composable<PlayerNavigationRoute> { backStackEntry ->
                    PlaybackDeeplinkHandler(
                        route = backStackEntry.toRoute<PlayerNavigationRoute>(),
                        navigator = navController,
                        model = playerRouterViewModel,
                        onFinished = { navController.popBackStack<PlayerNavigationRoute>(inclusive = true) },
                    )
                }
                // Passes the type map so that toRoute can decode the route's program argument.
                composable<ProgramDetailNavigationRoute>(typeMap = programDetailTypeMap) { backStackEntry ->
                    val route = backStackEntry.toRoute<ProgramDetailNavigationRoute>()
                    ProgramDetailRoute(
                        program = route.program,
                        isPlayable = route.isLiveEvent,
                        onDetailClick = LoadedView17DetailRoute(navController),
                        actionHeaderContent = play,
                        onBackClick = { navController.popBackStack() },
                        onProductClick = { productId -> selectTabByProductId(tabs, selectTab, productId) },
                        onProductLongClick = { navController.popBackStack() },
                        actionItems = tabs,
                        overflowItems = selectedTabIndex.intValue,
                        selectedIndex = sections.toImmutableList(),
                        onNavigationClick = LoadedView17TabClick(navController),
                    )
                }
                composable<AccountNavigationRoute> {
                    AccountRoute(
                        onAction = { url, title -> openLink(title.orEmpty(), url) },
                        onBack = { navController.popBackStack() },
                        onLogin = signInPromptState::show,
                        onLogout = { navController.navigate(ManageAccountRoute) },
                        onEditProfile = { navController.navigate(Screen.InAppPurchase) },
                        onRetry = { navController.navigate(DevSettingsNavigationRoute) },
                        onEvent = openLink,
                    )
                }
                composable<QrCodeNavigationRoute> { backStackEntry ->
                    val route = backStackEntry.toRoute<QrCodeNavigationRoute>()
                    // QrCodeRoute hands its first (nullable) parameter to the view's title, its second to the url.
                    QrCodeRoute(qrCode = route.title, qrTitle = route.url, goBack = { navController.popBackStack() })
                }
                composable<WebsiteNavigationRoute> { backStackEntry ->
                    val route = backStackEntry.toRoute<WebsiteNavigationRoute>()
                    WebsiteRoute(title = route.title, url = route.url, onBack = { navController.popBackStack() })
                }
                // Each developer-settings row either calls the main view model or navigates to
                // another destination. The downloads row's callback is null without the downloads
                // feature.
                composable<DevSettingsNavigationRoute> {
                    // The developer settings' rows, in its parameter order: sign in, back, clear
                    // favorites, clear history, clear bookmarks, analytics logs, accountability test,
                    // remote config, downloads (only with the downloads feature).
                    DevSettingsRoute(
                        model = mainVm,
                        navigateTo = openAccount,
                        setTheme = { navController.popBackStack() },
                        setIncludeDate = mainVm::clearFavorites,
                        setIncludeRequestId = { mainVm.clearContinueWatchingRail(HistoryEvent.Cleared) },
                        setAccountExists = mainVm::clearBookmarks,
                        setPurchaseError = { navController.navigate(AnalyticsLogsNavigationRoute) },
                        setIncludeErrorCode = { navController.navigate(AccountabilityTestNavigationRoute) },
                        setShowPurchaseFlow = { navController.navigate(REMOTE_CONFIG_ROUTE) },
                        setAdDebugging = downloadsContent?.let { { navController.navigate(DOWNLOADS_ROUTE) } },
                    )
                }
                composable<AnalyticsLogsNavigationRoute> {
                    AnalyticsLogsRoute(onBack = { navController.popBackStack() })
                }
                composable<AccountabilityTestNavigationRoute> {
                    AccountabilityTestRoute(onBack = { navController.popBackStack() })
                }
                // Each external menu item registers its own destinations in this graph, alongside
                // the account graphs that list those items as rows.
                externalMenuItems.forEach { it.navBuilder(this, navController) }
                manageInAppPurchase(navController, onBack = { navController.popBackStack() })
                authentication(navController)
                // The terminability check suspends; the manage-account screen awaits it in a
                // coroutine before choosing the confirmation or the blocked screen.
                manageAccount(navController, externalMenuItems, LoadedView9AccountTerminable(mainVm))
                changeCountry(navController)
                terminateAccount(navController)
                // The dialog's link callback passes an open-externally flag, an ignored value, the
                // url and the title. External links leave the app; others go through openLink,
                // which shows a QR code page on a TV and the website page elsewhere.
                accountDialog(navController, onLinkClick = { openExternally, _, url, title ->
                    if (openExternally) context.openExternalUrl(url) else openLink(title, url)
                })
                // The remote config screens use string routes under REMOTE_CONFIG_ROUTE, and its
                // two sub-pages append their own path segment.
                remoteConfigScreen(
                    props = { navController.popBackStack() },
                    featureFlags = { navController.navigate("$REMOTE_CONFIG_ROUTE/feature_flags") },
                    categories = { navController.navigate("$REMOTE_CONFIG_ROUTE/config_properties") },
                )
                player(onClose = { navController.popBackStack() })
                // The downloads destination is registered only with the feature, matching the
                // developer-settings row that leads to it.
                if (downloadsContent != null) {
                    composable(DOWNLOADS_ROUTE) { backStackEntry ->
                        downloadsScreen(
                            jdmDownloadsContent = downloadsContent,
                            onButtonClick = { _, productId -> play(productId, null, null) },
                            onScreenDismiss = { navController.popBackStack() },
                            scope = this,
                            lifecycleHolder = backStackEntry,
                        )
                    }
                }
            }

            // These are drawn after the NavHost inside the same Box, so these overlays sit above
            // every destination.
            InAppUpdatesHandler()
            InAppReviewHandler()
            // The notice that the user is now served another country's content, until acknowledged.
            CommonDialogView(
                isVisible = travelCountryChange != null,
                title = stringResource(R.string.content_restriction_looks_like_youre_travelling),
                body = stringResource(R.string.content_restriction_travel_use_case),
                dismissible = true,
                primaryText = stringResource(R.string.ok),
                primaryAction = { mainVm.acknowledgeTravelCountryChange() },
                onDismiss = { mainVm.acknowledgeTravelCountryChange() },
            )
            // Onboarding needs the feature enabled, a first launch known to be true, and no deep
            // link being routed. For example, a first start from a deep link shows onboarding only
            // after the link has been handled.
            OnboardingHandler(
                isActive = onboardingEnabled && isFirstLaunch == true && !deeplinkInFlight.value,
                onDismiss = {},
            )
            // Dismissing the entitlement check starts sign-in, and confirming it opens the account
            // page.
            EntitlementCheckerView(suppressPaywall = false, onDismiss = { navController.navigate(AuthenticationRoute()) }, onConfirm = openAccount)
            // A loaded message covers the app, in a window of its own that holds the focus and the keys, until it is
            // dismissed; an update message stays. Back dismisses only a message that shows its dismiss button.
            val inAppMessage = LocalAppState.current.inAppMessageState.collectAsStateWithLifecycle().value
            // Dismissal is kept in the view model's flag, so a dismissed message stays hidden
            // across recompositions, including for a later Loaded state while the flag is still
            // true.
            if (inAppMessage is InAppMessageState.Loaded && inAppMessage.message != null && !inAppMessageDismissed.value) {
                CommonDialogHost(
                    onDismiss = { inAppMessageDismissed.value = true },
                    properties = DialogProperties(
                        dismissOnBackPress = inAppMessage.shouldShowDismissButton,
                        dismissOnClickOutside = false,
                        usePlatformDefaultWidth = false,
                    ),
                ) {
                    // Only a generic message closes on its primary action; other message types
                    // stay until they are dismissed.
                    InAppMessagingView(
                        model = inAppMessage.message,
                        onPrimaryAction = {
                            if (inAppMessage.message.messageType == InAppMessageType.GENERIC) inAppMessageDismissed.value = true
                        },
                        onDismiss = { inAppMessageDismissed.value = true },
                        showDismissButton = inAppMessage.shouldShowDismissButton,
                    )
                }
            }
            // Both buttons hide the prompt first. Continuing then opens sign-in, and cancelling
            // tells the view model that the prompt was dismissed.
            SignInPromptDialog(
                isPresented = signInPromptState.isVisible,
                onContinue = {
                    signInPromptState.hide()
                    navController.navigate(AuthenticationRoute())
                },
                onCancel = {
                    signInPromptState.hide()
                    mainVm.onLoginDialogDismissed()
                },
            )
            // Every destination reaches this host through the callbacks that call showSnackbar;
            // messages appear at the bottom centre in the common snackbar view.
            SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter)) { data ->
                CommonSnackbarView(data = data)
            }
        }
    }
}

/** Selects the main tab that shows the product [productId], if there is one. */
private fun selectTabByProductId(
    tabs: List<rbak.dtv.foundation.android.screens.main.MainViewTab>,
    onSelect: (Int) -> Unit,
    productId: String,
): Boolean {
    // Example: for tabs whose product ids are a, b and c, the id b gives index 1, so tab 1 is
    // selected and true is returned. An unknown id returns false and changes nothing.
    val index = tabs.indexOfFirst { it.screenData.productId == productId }
    if (index >= 0) onSelect(index)
    return index >= 0
}

/**
 * These are string routes, unlike the typed routes above; the remote config sub-routes are built
 * from this prefix.
 */
private const val REMOTE_CONFIG_ROUTE = "remote_config"
/**
 * The key in the main entry's saved state that holds the tab index already applied from its route.
 */
private const val APPLIED_TAB_KEY = "applied_tab_index"
/**
 * The route of the downloads destination, which is registered only when downloads content is
 * given.
 */
private const val DOWNLOADS_ROUTE = "downloads"
