package rbak.dtv.foundation.android.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.AppStateInterface
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.BrandTypeInterface
import rbak.dtv.foundation.android.interfaces.LocalAppConfig
import rbak.dtv.foundation.android.interfaces.LocalBrandSwitcher
import rbak.dtv.foundation.android.managers.InAppMessageState
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState
import rbak.dtv.foundation.android.models.brand.BrandTheme
import rbak.dtv.foundation.android.models.brand.BrandType
import rbak.dtv.foundation.android.models.enums.FeatureState
import rbak.dtv.foundation.android.models.enums.PermissionType
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.theme.android.interfaces.ThemeInterface
import rbak.theme.android.themes.BaseTheme
import unnamed.AgeVerificationData
import unnamed.RailConfig
import unnamed.DeviceInfoProvider
import unnamed.DeviceProfile
import unnamed.LocalDeviceInfo

/**
 * Provides a base preview composable that wraps content in the necessary providers.
 * Uses interfaces as parameters to allow for easier mocking in Compose Preview.
 *
 * @param theme The theme interface to use for styling (defaults to BrandTheme)
 * @param appState The app state interface to use (defaults to stub for preview mode)
 * @param deviceInfoProvider The device info provider to use (defaults to DeviceProfile from current context)
 * @param content The composable content to preview
 *
 * Note: AppConfig uses a fake preview implementation with fixed values.
 * BrandSwitcher uses a stub implementation that calls error() for its suspend lookups.
 */
@Composable
fun BasePreview(
    theme: ThemeInterface = BrandTheme,
    appState: AppStateInterface = previewAppState(),
    deviceInfoProvider: DeviceInfoProvider = DeviceProfile(LocalContext.current),
    content: @Composable () -> Unit
) {
    // Supplies every local the wrapped content may read, so previews do not fail on a missing
    // provider. Low-end mode is forced off.
    CompositionLocalProvider(
        LocalDeviceInfo provides deviceInfoProvider,
        LocalAppConfig provides previewAppConfig,
        LocalAppState provides appState,
        LocalLowEndDeviceState provides false,
        LocalBrandSwitcher provides previewBrandSwitcher
    ) {
        // The theme is applied inside the providers, so both the theme and the content see the
        // locals above.
        BaseTheme(theme) {
            content()
        }
    }
}

/**
 * Preview-friendly BrandSwitcherInterface implementation.
 * Switching is ignored; the suspend lookups call error() from previews.
 */
private val previewBrandSwitcher = object : BrandSwitcherInterface {
    // Lists only BrandType.DEFAULT, so brand pickers in previews show a single entry.
    override val availableBrands: List<BrandTypeInterface> = listOf(BrandType.DEFAULT)
    override val selectedBrand: BrandTypeInterface = BrandType.DEFAULT

    // Ignored, so getSelectedBrand keeps returning DEFAULT after any switch.
    override fun switch(brand: BrandTypeInterface) {
        // No-op in previews
    }

    // error() throws IllegalStateException, so any preview code that awaits this lookup fails.
    override suspend fun getNamespace(): String {
        error("Not available in previews")
    }

    override suspend fun getConfigSuffix(): String {
        error("Not available in previews")
    }

    override suspend fun getApiConfig(): RailConfig {
        error("Not available in previews")
    }
}

/**
 * Preview-friendly AppConfigInterface implementation for use in previews.
 * Returns fixed values and ignores writes. Also used internally by BasePreview.
 */
val previewAppConfig: AppConfigInterface = object : AppConfigInterface {
    override suspend fun deviceId(): String = "deviceID"

    override suspend fun selectedBrand(): String = "RBTV"

    // Reports every permission as already requested.
    override suspend fun hasPermissionBeenRequested(permissionType: PermissionType): Boolean = true

    override suspend fun selectedEnvironmentType(): String = "PROD"

    override suspend fun selectedAdsOption(option: FeatureState?) {
        // No-op in previews
    }

    override suspend fun selectedBrand(brand: String?) {
        // No-op in previews
    }

    override suspend fun setPermissionRequested(permissionType: PermissionType) {
        // No-op in previews
    }

    override suspend fun selectedEnvironmentType(environmentType: String?) {
        // No-op in previews
    }

    override val applicationId: String = "rbak.dtv.foundation.android.sample"

    // emptyFlow completes without emitting, so collectors never receive an option and keep their
    // own initial value.
    override fun selectedAdsOption(): Flow<FeatureState?> = kotlinx.coroutines.flow.emptyFlow()

    override val versionCode: Long = 1L

    override val versionName: String = "1.0.0"

    override fun selectedModuleTrackingOption(): Flow<FeatureState?> =
        kotlinx.coroutines.flow.emptyFlow()

    override fun selectedInAppMessagesOption(): Flow<FeatureState?> =
        kotlinx.coroutines.flow.emptyFlow()

    override suspend fun selectedInAppMessagesOption(option: FeatureState?) {
        // No-op in previews
    }

    override suspend fun selectedModuleTrackingOption(option: FeatureState?) {
        // No-op in previews
    }

    override fun selectedDatadogDebugLogsOption(): Flow<FeatureState?> =
        kotlinx.coroutines.flow.emptyFlow()

    override suspend fun selectedDatadogDebugLogsOption(option: FeatureState?) {
        // No-op in previews
    }

    override val clientResourcePath: String = "rbak.dtv.foundation.android.sample"

    override val enableDeveloperSettings: Boolean = true

    override val debug: Boolean = true

    override val buildType: String = "debug"

    // Always returns -1, and setRefreshRate does not change it.
    override suspend fun selectedRefreshRate(): Long = -1

    override suspend fun setRefreshRate(refreshRate: Long) {
        // No-op in previews
    }

    override fun selectedDownloadEligibilityDebugOption(): Flow<FeatureState?> =
        kotlinx.coroutines.flow.emptyFlow()

    override suspend fun selectedDownloadEligibilityDebugOption(option: FeatureState?) {
        // No-op in previews
    }

    override fun selectedEntitlementDebugOption(): Flow<FeatureState?> =
        kotlinx.coroutines.flow.emptyFlow()

    override suspend fun selectedEntitlementDebugOption(option: FeatureState?) {
        // No-op in previews
    }

    override fun selectedModuleTrackingFlushInterval(): Flow<Long?> =
        kotlinx.coroutines.flow.emptyFlow()

    override suspend fun setModuleTrackingFlushInterval(intervalMs: Long) {
        // No-op in previews
    }
}

/**
 * Creates a preview-friendly AppStateInterface for use in previews.
 * Returns stub implementations of all required methods and properties.
 */
fun previewAppState(): AppStateInterface {
    return object : AppStateInterface {
        /**
         * Backed by Compose state, so composables that read it recompose when it is assigned. It
         * is the only member here that keeps a written value.
         */
        private var currentNavMenuState: NavMenuState by mutableStateOf(NavMenuState.ClosedVisible)

        override val navMenuState: NavMenuState get() = currentNavMenuState

        override fun setNavMenuState(state: NavMenuState) {
            currentNavMenuState = state
        }

        /**
         * Stays false because setScrollToTop ignores its argument.
         */
        override val scrollToTop: Boolean = false

        override fun setScrollToTop(scrollToTop: Boolean) {
            // No-op for preview
        }

        override val hasLoadingFinished: Boolean = true

        override fun onLoadingScreenFinished() {}

        override fun setPushNotificationEnabled(enabled: Boolean) {
        }

        /**
         * Ignores its arguments, so navMenuState changes only through setNavMenuState.
         */
        override fun transitionNavMenuState(
            isHeaderVisible: Boolean,
            showClosedMenu: Boolean
        ) {
        }

        /**
         * The getter builds a new flow on every access, so each reader gets its own flow holding
         * Loading, and nothing can push later values.
         */
        override val inAppMessageState: StateFlow<InAppMessageState>
            get() = MutableStateFlow<InAppMessageState>(InAppMessageState.Loading)

        /**
         * A fresh flow with a default AgeVerificationData on each access, as with
         * inAppMessageState.
         */
        override val ageVerificationData: StateFlow<AgeVerificationData>
            get() = MutableStateFlow(AgeVerificationData())

        /**
         * A fresh flow on each access that always reports being online.
         */
        override fun isOffline(): StateFlow<Boolean> =
            MutableStateFlow(false)
    }
}
