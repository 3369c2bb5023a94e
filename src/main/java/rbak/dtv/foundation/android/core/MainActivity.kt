/*
 * Hosts the app's Compose UI in a single activity: it picks the app language before the base
 * context is attached, drops duplicate launcher starts, holds the system splash until main data
 * has loaded, and then swaps a branded splash for the themed main content. Control runs from
 * onCreate through setContent into MainActivityContent, which builds app-wide state and provides
 * it as composition locals. RenderRootContent then creates MainViewModel and decides between
 * splash and main content, and renderMainContent chooses the offline dialog, loading view, app or
 * error dialog. Two Compose states, appDataReady and systemSplashExited, link the lifecycle
 * callbacks with the splash keep-on-screen condition and the composition.
 */
package rbak.dtv.foundation.android.core

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.ReportDrawn
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.util.Consumer
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.Optional
import javax.inject.Inject
import rbak.dtv.android.feature.downloads.api.DownloadsContent
import rbak.dtv.android.feature.splash.api.SplashContent
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.core.xr.XrContentHost
import rbak.dtv.foundation.android.base.ViewState
import rbak.dtv.foundation.android.extensions.ChannelCardHeight
import rbak.dtv.foundation.android.extensions.ChannelCardWidth
import rbak.dtv.foundation.android.extensions.EnableEdgeToEdgeUI
import rbak.dtv.foundation.android.extensions.addTestTag
import rbak.dtv.foundation.android.extensions.devicePixelRatio
import rbak.dtv.foundation.android.extensions.findActivity
import rbak.dtv.foundation.android.extensions.mainBackground
import rbak.dtv.foundation.android.extensions.navigationBarPadding
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.AppStateInterface
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.BrazeInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.interfaces.ConsentInterface
import rbak.dtv.foundation.android.interfaces.EntitlementCheckerInterface
import rbak.dtv.foundation.android.interfaces.InAppMessageInterface
import rbak.dtv.foundation.android.interfaces.LocalAppConfig
import rbak.dtv.foundation.android.interfaces.LocalBrandSwitcher
import rbak.dtv.foundation.android.interfaces.LocalConsentManager
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.LocalRouteManager
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface
import rbak.dtv.foundation.android.interfaces.RouteInterface
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState
import rbak.dtv.foundation.android.managers.PermissionsManager
import rbak.dtv.foundation.android.managers.rememberEntitlementChecker
import rbak.dtv.foundation.android.models.enums.PermissionType
import rbak.dtv.foundation.android.models.enums.UITestIdentifiers
import rbak.dtv.foundation.android.models.shared.PrefetchDimensionsModel
import rbak.dtv.foundation.android.modules.MainModule
import rbak.dtv.foundation.android.player.chromecast.PlayerRouterViewModel
import rbak.dtv.foundation.android.screens.account.settings.environment.EnvironmentNotificationBanner
import rbak.dtv.foundation.android.screens.loading.LoadingView
import rbak.dtv.foundation.android.screens.main.MainViewModel
import rbak.dtv.foundation.android.utils.isPlayerShowing
import rbak.dtv.foundation.android.views.shared.PlayerLaunchingOverlayView
import rbak.platform.extensions.rememberLayoutDeviceInfo
import rbak.theme.android.extensions.ScreenWidthInDpValue
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.BaseTheme
import rbak.views.android.common.views.common.CommonFullscreenDialogView
import unnamed.isXr
import unnamed.AccountManager
import unnamed.AccountabilityRepository
import unnamed.ActiveEnvironment
import unnamed.AnalyticsApi
import unnamed.DeviceInfo
import unnamed.DeviceInfoProvider
import unnamed.EntitlementRepository
import unnamed.EnvironmentManager
import unnamed.InteractionTracker
import unnamed.LocalSystemSplashExited
import unnamed.LocalWindowSize
import unnamed.NetworkMonitor
import unnamed.PlayerNavigator
import unnamed.SplashAssets
import unnamed.TerritoryEvent
import unnamed.TerritoryRepository
import unnamed.isTablet
import unnamed.localAnalyticsApi
import unnamed.localAnimatedComponentsBehavior
import unnamed.localInteractionTracker

/**
 * Open so subclasses can replace ContentHost, heroImageWidth and hostsSplash. The injected
 * lateinit fields are read only from onCreate onward and from composition.
 */
@AndroidEntryPoint
open class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var brandSwitcher: BrandSwitcherInterface

    @Inject
    lateinit var cacheManager: CacheInterface

    @Inject
    lateinit var lowEndDeviceManager: LowEndDeviceInterface

    @Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @Inject
    lateinit var entitlementRepository: EntitlementRepository

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var appConfig: AppConfigInterface

    @Inject
    lateinit var routeManager: RouteInterface

    @Inject
    lateinit var environmentManager: EnvironmentManager

    @Inject
    lateinit var analyticsApi: AnalyticsApi

    @Inject
    lateinit var inAppMessageManager: InAppMessageInterface

    @Inject
    lateinit var brazeManager: BrazeInterface

    @Inject
    lateinit var territoryRepository: TerritoryRepository

    @Inject
    lateinit var consentManager: ConsentInterface

    @Inject
    lateinit var accountabilityRepository: AccountabilityRepository

    /**
     * An empty Optional reaches App as a null downloadsContent.
     */
    @Inject
    lateinit var downloadsContent: Optional<DownloadsContent>

    /**
     * Wraps the main content of every screen; by default it nests the content inside XrContentHost
     * on XR devices and renders it directly elsewhere.
     */
    @Composable
    open fun ContentHost(navController: NavHostController, content: @Composable () -> Unit) {
        if (deviceInfoProvider.isXr()) XrContentHost(content) else content()
    }

    /**
     * When empty, getSplashContent uses LoadingViewSplashFallback instead.
     */
    @Inject
    lateinit var splashContentOverride: Optional<SplashContent>

    @Inject
    lateinit var splashAssets: Optional<SplashAssets>

    @Inject
    lateinit var interactionTracker: InteractionTracker

    @Inject
    lateinit var playerNavigator: PlayerNavigator

    /**
     * Created lazily by the viewModels delegate. Its playerLaunching flow drives both the
     * key-event block and PlayerLaunchingOverlayView in renderMainContent.
     */
    val playerRouterViewModel: PlayerRouterViewModel by viewModels()

    /**
     * Becomes true once in RenderRootContent when the main data has loaded or failed, and no shown
     * code resets it. It is read by the system splash keep-on-screen condition and passed to the
     * branded splash as isAppReady.
     */
    private val appDataReady = mutableStateOf(false)

    /**
     * Set to true by the splash exit listener on non-tablets or by the first window focus,
     * whichever comes first. It reaches composables through LocalSystemSplashExited.
     */
    private val systemSplashExited = mutableStateOf(false)

    /**
     * Null means RenderRootContent uses the screen width in dp as the hero width for prefetching.
     */
    open val heroImageWidth: Int? = null

    /**
     * When an override returns true, the branded splash is skipped and main content renders at
     * once.
     */
    @Composable
    open fun hostsSplash(): Boolean = false

    /**
     * Only the first device locale is checked. For example, with device language "fr", available
     * languages ["en", "de"] and fallback "de", the method sets Locale("de") as the default and
     * returns a configuration context. With device language "de", it returns the context
     * unchanged.
     */
    private fun getContextWithLanguageOverride(context: Context): Context {
        // Get the selected brand to determine fallback language
        // Note: This is called in attachBaseContext before Hilt is fully initialized,
        // so we need to get the brand switcher directly from the EntryPoint
        val entryPointProvider = EntryPointAccessors.fromApplication(
            context,
            MainModule.EntryPointProvider::class.java
        )
        val brandSwitcher = entryPointProvider.brandSwitcher

        val configuration = context.resources.configuration
        val currentLocales = configuration.locales

        val selectedBrand = brandSwitcher.selectedBrand.brand
        val availableLanguages = selectedBrand.brandLocale.availableLanguages
        val fallbackLanguage = selectedBrand.brandLocale.fallbackLanguage

        // With no locales at all, the base context is used as is.
        return if (!currentLocales.isEmpty) {
            val currentLanguage = currentLocales[0].language
            if (!availableLanguages.contains(currentLanguage)) {
                // Device language not available, use fallback as app language
                val locale = Locale(fallbackLanguage)
                // Locale.setDefault changes the process-wide default, so formatting outside this
                // activity follows the fallback language too.
                Locale.setDefault(locale)
                configuration.setLocale(locale)
                configuration.orientation = Configuration.ORIENTATION_UNDEFINED
                context.createConfigurationContext(configuration)
            } else {
                // Device language is available, keep it as app language
                context
            }
        } else {
            context
        }
    }

    private fun getSplashContent(): SplashContent {
        return splashContentOverride.orElse(LoadingViewSplashFallback)
    }

    /**
     * The launch is asynchronous, so the stored flag may still be unwritten while the first frames
     * compose. A null stored value means no launch has been recorded: the first session writes
     * true and every later session reads a non-null value and writes false. The coroutine is tied
     * to lifecycleScope and is cancelled if the activity is destroyed first.
     */
    private fun handleFirstLaunch() {
        lifecycleScope.launch {
            val firstLaunch = cacheManager.firstLaunch.first()
            if (firstLaunch == null) {
                cacheManager.firstLaunch(true)
            } else {
                cacheManager.firstLaunch(false)
            }
        }
    }

    /**
     * Runs before onCreate and so before field injection, which is why the language lookup goes
     * through the application entry point.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(getContextWithLanguageOverride(base))
    }

    /**
     * Returns the current active environment at the time of the call. The environment banner uses
     * it to show which environment is in use.
     */
    fun getActiveEnvironment(): ActiveEnvironment {
        return environmentManager.activeEnvironment.value
    }

    /**
     * The order matters: the duplicate check comes first, installSplashScreen must precede
     * super.onCreate, and setContent comes last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val intent = intent
        // Both phone and TV launcher categories count as a launcher start.
        val hasLauncherCategory = intent?.hasCategory(Intent.CATEGORY_LAUNCHER) == true ||
            intent?.hasCategory(Intent.CATEGORY_LEANBACK_LAUNCHER) == true

        // Finish duplicate LAUNCHER/LEANBACK_LAUNCHER starts that are not the task root.
        // Other intent actions (e.g. deep links) are left untouched.
        if (!isTaskRoot && intent?.action == Intent.ACTION_MAIN && hasLauncherCategory) {
            // super.onCreate is still required before finish, because the framework rejects an
            // onCreate that skips it. Returning here also skips the splash setup and content.
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        val splashScreen = installSplashScreen()

        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Hold the system splash until app data is ready when the splash content asks for it
        splashScreen.setKeepOnScreenCondition {
            getSplashContent().holdSystemSplashUntilReady && !appDataReady.value
        }
        // Tablets keep the default exit animation, so onWindowFocusChanged is the only thing that
        // sets systemSplashExited there.
        if (!deviceInfoProvider.isTablet()) {
            splashScreen.setOnExitAnimationListener { splashScreenViewProvider ->
                splashScreenViewProvider.remove()
                systemSplashExited.value = true
            }
        }

        handleFirstLaunch()

        setContent {
            MainActivityContent()
        }
    }

    @Composable
    private fun MainActivityContent() {
        // intentState starts with the launching intent and takes each intent delivered to
        // onNewIntent. The listener is removed when this composable leaves composition.
        val intentState = produceState(initialValue = intent) {
            val listener = Consumer<Intent> { value = it }
            addOnNewIntentListener(listener)
            awaitDispose { removeOnNewIntentListener(listener) }
        }
        val appState = rememberAppState(
            networkMonitor = networkMonitor,
            inAppMessageManager = inAppMessageManager,
            brazeManager = brazeManager,
            accountabilityRepository = accountabilityRepository,
        )
        // Whether in-app purchase is supported is read from the selected brand's config each time
        // this composable runs.
        val entitlementChecker = rememberEntitlementChecker(
            entitlementRepository = entitlementRepository,
            accountManager = accountManager,
            appConfigManager = appConfig,
            supportsInAppPurchase = brandSwitcher.selectedBrand.brand.brandConfig.supportsInAppPurchase,
        )
        val navController = rememberNavController()
        val layoutDeviceInfo = rememberLayoutDeviceInfo(deviceInfoProvider)
        // The spread operator passes each provided value from the array as a separate argument.
        CompositionLocalProvider(*buildCompositionLocals(appState, entitlementChecker, layoutDeviceInfo)) {
            RenderRootContent(
                navController = navController,
                intentState = intentState,
                appState = appState,
            )
        }
    }

    /**
     * Values are re-read on each recomposition. Because systemSplashExited.value is read here, the
     * composition observes it, and a change provides a new LocalSystemSplashExited. Animated
     * components are enabled exactly when the device is not marked low-end.
     */
    @Composable
    private fun buildCompositionLocals(
        appState: AppStateInterface,
        entitlementChecker: EntitlementCheckerInterface,
        layoutDeviceInfo: DeviceInfo,
    ): Array<ProvidedValue<*>> = arrayOf(
        LocalAppState provides appState,
        localInteractionTracker provides interactionTracker,
        localAnalyticsApi provides analyticsApi,
        LocalAppConfig provides appConfig,
        LocalConsentManager provides consentManager,
        LocalBrandSwitcher provides brandSwitcher,
        LocalEntitlementChecker provides entitlementChecker,
        LocalRouteManager provides routeManager,
        LocalLowEndDeviceState provides lowEndDeviceManager.isLowEndDevice,
        localAnimatedComponentsBehavior provides !lowEndDeviceManager.isLowEndDevice,
        LocalWindowSize provides layoutDeviceInfo,
        LocalSystemSplashExited provides systemSplashExited.value,
    )

    @Composable
    private fun RenderRootContent(
        navController: NavHostController,
        intentState: State<Intent?>,
        appState: AppStateInterface,
    ) {
        val context = LocalContext.current
        // Hero width comes from the override, else from the screen width in dp. Channel card sizes
        // are converted from dp to whole numbers, and the pixel ratio is passed separately so the
        // view model can scale them.
        val heroWidth = heroImageWidth ?: ScreenWidthInDpValue()
        val channelWidth = ChannelCardWidth().dp.dpToInt()
        val channelHeight = ChannelCardHeight().dp.dpToInt()
        val devicePixelRatio = context.devicePixelRatio()
        val prefetchModel = PrefetchDimensionsModel(heroWidth, channelWidth, channelHeight, devicePixelRatio)

        // The factory runs only when no MainViewModel exists yet in the owner's store. After that,
        // later changes to prefetchModel do not reach the existing view model.
        val mainVm = hiltViewModel<MainViewModel, MainViewModel.Factory> { factory ->
            factory.create(prefetchModel)
        }
        val viewState by mainVm.viewState.collectAsStateWithLifecycle()
        val screenDataList by mainVm.screenDataList.collectAsStateWithLifecycle()

        val isOffline by appState.isOffline()
            .collectAsStateWithLifecycle()

        // Runs on the first composition and again on each change of isOffline, reporting the
        // current connectivity to the view model.
        LaunchedEffect(isOffline) {
            mainVm.onConnectivityChanged(isOffline)
        }

        // Data counts as ready when it has loaded and the screen list is non-empty, or when
        // loading has failed, so the error dialog is not hidden behind the splash. For example,
        // Loaded with an empty list keeps the system splash held.
        LaunchedEffect(viewState, screenDataList) {
            val ready = (viewState is ViewState.Loaded && screenDataList.isNotEmpty()) ||
                (viewState is ViewState.Error)
            if (ready) appDataReady.value = true
        }

        // Kept with remember rather than saved state, so a recreated activity starts again with
        // the branded splash not done.
        val brandedDone = remember { mutableStateOf(false) }
        val hostsSplash = hostsSplash()
        LaunchedEffect(hostsSplash) {
            // This effect keeps brandedDone in step when hostsSplash is true. The branch below
            // already skips the splash on that flag alone.
            if (hostsSplash) brandedDone.value = true
        }

        // The branded splash stays until its onDone callback fires. It receives appDataReady, so
        // the splash can wait for data before finishing.
        if (!brandedDone.value && !hostsSplash) {
            getSplashContent().Render(
                isAppReady = appDataReady.value,
                onDone = { brandedDone.value = true },
            )
        } else {
            // The main content is themed with the selected brand's theme only after the splash
            // phase has ended.
            BaseTheme(brandSwitcher.selectedBrand.brand.brandTheme) {
                renderMainContent(
                    navController = navController,
                    intentState = intentState,
                    appState = appState,
                    mainVm = mainVm,
                    isOffline = isOffline,
                    viewState = viewState,
                    screenDataList = screenDataList,
                )
            }
        }
    }

    @Composable
    @Suppress("LongParameterList")
    private fun renderMainContent(
        navController: NavHostController,
        intentState: State<Intent?>,
        appState: AppStateInterface,
        mainVm: MainViewModel,
        isOffline: Boolean,
        viewState: ViewState,
        screenDataList: List<*>,
    ) {
        // Re-applies the edge-to-edge window setup within composition for the main content.
        EnableEdgeToEdgeUI()
        // While this is true, the Box consumes every key event before children see it, and the
        // overlay is visible.
        val playerLaunching by playerRouterViewModel.playerLaunching.collectAsStateWithLifecycle()
        ContentHost(navController) {
            // Key events are consumed while the player is launching
            Box(
                modifier = Modifier
                    .mainBackground()
                    .navigationBarPadding()
                    .onPreviewKeyEvent { playerLaunching }
                    .semantics { testTagsAsResourceId = true },
                contentAlignment = Alignment.TopStart
            ) {
                // The offline dialog is suppressed while the player is on screen, so playback is
                // not covered when connectivity drops.
                val playerShowing = isPlayerShowing(navController)
                if (isOffline && !playerShowing) {
                    // Exit finishes the activity and removes its task; closing the dialog is left
                    // to the dialog view itself.
                    CommonFullscreenDialogView(
                        showCloseIcon = true,
                        icon = painterResource(R.drawable.ic_no_connection),
                        title = stringResource(id = R.string.alert_offline_title),
                        message = stringResource(
                            R.string.alert_offline_description,
                            stringResource(id = R.string.app_name)
                        ),
                        primaryButtonLabel = stringResource(id = R.string.button_exit),
                        onPrimaryClick = { findActivity()?.finishAndRemoveTask() },
                    )
                } else {
                    when (viewState) {
                        // Shown while MainViewModel is still loading, after the splash phase has
                        // ended.
                        ViewState.Loading -> LoadingView()

                        ViewState.Loaded -> {
                            // Loaded with an empty screen list renders nothing here, but the
                            // banner, permission handling and overlay below still compose.
                            if (screenDataList.isNotEmpty()) {
                                // Reports the activity as fully drawn once real app content is
                                // composed.
                                ReportDrawn()
                                App(
                                    navController = navController,
                                    intentState = intentState,
                                    mainVm = mainVm,
                                    playerRouterViewModel = playerRouterViewModel,
                                    playerNavigator = playerNavigator,
                                    downloadsContent = downloadsContent.orElse(null),
                                )
                            }
                        }

                        is ViewState.Error -> {
                            // A known error reason adds its code to the message; without one, the
                            // generic message without a code is used.
                            val message = viewState.errorReason?.let {
                                stringResource(R.string.alert_message_generic_error_code, it.code)
                            } ?: stringResource(R.string.alert_message_generic_error)
                            Box(
                                modifier = Modifier.addTestTag(identifier = UITestIdentifiers.ErrorPrompt)
                            ) {
                                // Retry asks the view model to reset its state and start over.
                                // Exit closes the task the same way the offline dialog does.
                                CommonFullscreenDialogView(
                                    title = stringResource(id = R.string.alert_error_title),
                                    message = message,
                                    primaryButtonLabel = stringResource(
                                        id = R.string.alert_button_retry
                                    ),
                                    onPrimaryClick = { mainVm.resetState() },
                                    secondaryButtonLabel = stringResource(id = R.string.button_exit),
                                    onSecondaryClick = { findActivity()?.finishAndRemoveTask() },
                                )
                            }
                        }
                    }
                }

                // The banner shows the active environment over every state above, including the
                // error and offline dialogs.
                EnvironmentNotificationBanner(getActiveEnvironment().environment)
                // The notification permission result is stored in appState as the
                // push-notification setting, true when granted and false when denied.
                PermissionsManager(
                    type = PermissionType.NOTIFICATION,
                    onPermissionGranted = { appState.setPushNotificationEnabled(true) },
                    onPermissionDenied = { appState.setPushNotificationEnabled(false) },
                )

                // Composed last in the Box, so it draws above all other content while a player
                // launch is in progress.
                PlayerLaunchingOverlayView(
                    visible = playerLaunching,
                    onDismiss = playerRouterViewModel::onPlayerLaunchDismissed,
                )
            }
        }
    }

    /**
     * Only gaining the top-resumed position triggers a territory revalidation; losing it does
     * nothing. In multi-window mode this can happen many times per session.
     */
    override fun onTopResumedActivityChanged(isTopResumedActivity: Boolean) {
        super.onTopResumedActivityChanged(isTopResumedActivity)
        if (!isTopResumedActivity) return
        territoryRepository.requestRevalidation(TerritoryEvent.FOCUS)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Covers tablets, which have no exit listener, and any case where focus arrives before the
        // exit animation. The check avoids writing the state again once it is already true.
        if (hasFocus && !systemSplashExited.value) {
            systemSplashExited.value = true
        }
    }
}
