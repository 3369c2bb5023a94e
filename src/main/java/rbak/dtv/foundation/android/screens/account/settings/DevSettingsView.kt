/*
 * Renders a developer settings screen that passes navigation lambdas and per-setting UI states
 * into a shared settings list, followed by the app version name and a low-end device status line.
 * Three Hilt view models supply the data: the settings model gives sign-in state, in-app review
 * data and the setting states, the onboarding model gives slides and the current page, and the
 * upsell model gives purchase state. A local isPreviewVisible flag gates an onboarding modal drawn
 * over the list in the same Box. The preview action loads onboarding content and raises the flag,
 * and continuing or dismissing the modal lowers it.
 */
package rbak.dtv.foundation.android.screens.account.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import rbak.dtv.foundation.android.common.CommonBackHandler
import rbak.dtv.foundation.android.common.CommonDevSettingsContainerView
import rbak.dtv.foundation.android.common.CommonDevSettingsView
import rbak.dtv.foundation.android.interfaces.LocalAppConfig
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState
import rbak.dtv.foundation.android.routes.routes.DevSettingsNavigationRoute
import rbak.dtv.foundation.android.screens.onboarding.OnboardingModalView
import rbak.dtv.foundation.android.screens.onboarding.OnboardingPurpose
import rbak.dtv.foundation.android.screens.onboarding.OnboardingUpsellViewModel
import rbak.dtv.foundation.android.screens.onboarding.OnboardingViewModel
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DeviceTypeKey
import unnamed.isTv

/**
 * onOpenDownloadEligibility is nullable and is handed on unchanged to the settings list, which
 * decides what a null callback means.
 */
@Composable
fun DevSettingsView(
    modifier: Modifier = Modifier,
    onDismissOnboarding: () -> Unit,
    onBack: () -> Unit,
    onOpenEnvironment: () -> Unit,
    onOpenBrand: () -> Unit,
    onOpenTracking: () -> Unit,
    onOpenRefreshRate: () -> Unit,
    onOpenFlushInterval: () -> Unit,
    onOpenDataDog: () -> Unit,
    onOpenDownloadEligibility: (() -> Unit)?,
) {

    // hiltViewModel resolves each model from the nearest ViewModelStoreOwner, so the same
    // instances survive recomposition and the remember keys below stay stable.
    val viewModel: DevSettingsViewModel = hiltViewModel()
    val onboardingViewModel: OnboardingViewModel = hiltViewModel()
    val upsellViewModel: OnboardingUpsellViewModel = hiltViewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so these
    // values stop updating while the screen is in the background.
    val onboardingState by onboardingViewModel.state.collectAsStateWithLifecycle()
    val currentPage by onboardingViewModel.currentPage.collectAsStateWithLifecycle()
    val purchaseState by upsellViewModel.purchaseState.collectAsStateWithLifecycle()
    // Held with remember rather than rememberSaveable, so it starts false and is lost if the
    // composition is recreated, which hides the modal until the preview is requested again.
    var isPreviewVisible by remember { mutableStateOf(false) }

    // Plain collectAsState keeps collecting regardless of lifecycle, and the initial false means
    // the list renders as signed out until the flow first emits.
    val onDismissLoadingFlow by viewModel.isLoggedIn.collectAsState(initial = false)
    // Stays null until the flow's first emission, and that null is passed straight to the list as
    // inAppReviewSettings.
    val inAppReviewData by viewModel.inAppReviewSettingsData.collectAsStateWithLifecycle(initialValue = null)

    // simpleName can be null for anonymous or local classes, so orEmpty keeps the handler key a
    // non-null string.
    CommonBackHandler(DevSettingsNavigationRoute::class.simpleName.orEmpty(), onBack = onBack)

    // Box stacks its children in order, so the modal declared after the settings container draws
    // on top of it.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The action lambdas are wrapped in remember keyed on their view model, so each
        // recomposition passes the same instances and new ones are built only if the view model
        // instance changes.
        CommonDevSettingsContainerView(
            callback = onBack,
            content = {
                CommonDevSettingsView(
                    isSignedIn = onDismissLoadingFlow,
                    onEnvironmentClick = onDismissOnboarding,
                    onBrandClick = onOpenEnvironment,
                    onInAppMessagingClick = onOpenBrand,
                    onAdsClick = onOpenTracking,
                    onDatadogLogsClick = onOpenRefreshRate,
                    onEntitlementOverrideClick = onOpenFlushInterval,
                    onModuleTrackingOverrideClick = onOpenDataDog,
                    onDownloadEligibilityOverrideClick = onOpenDownloadEligibility,
                    showDownloads = viewModel.showsDownloadEligibilityOverride,
                    onModuleTrackingFlushIntervalClick = remember(viewModel) { viewModel::resetInAppReviewInfo },
                    onRefreshRateClick = remember(viewModel) { { viewModel.clearShownState(OnboardingPurpose.ONBOARDING) } },
                    onAnalyticsLogsClick = remember(viewModel) { { viewModel.clearShownState(OnboardingPurpose.FREEMIUM) } },
                    onAccountabilityTestClick = remember(onboardingViewModel) {
                        {
                            // Content is requested before the flag is raised, but the modal still
                            // waits for onboardingState to be non-null, so it appears only once
                            // the load has emitted.
                            onboardingViewModel.loadForPreview(OnboardingPurpose.ONBOARDING)
                            // Writing this state triggers the recomposition that reaches the
                            // takeIf check below.
                            isPreviewVisible = true
                        }
                    },
                    environmentState = viewModel.environmentSwitcherSettingUiState,
                    brandState = viewModel.brandSwitcherSettingUiState,
                    inAppMessagingState = viewModel.inAppMessagingSettingUiState,
                    adsState = viewModel.adsSettingUiState,
                    datadogLogsState = viewModel.dataDogDebugLogsSettingUiState,
                    entitlementOverrideState = viewModel.entitlementSettingUiState,
                    downloadsState = viewModel.downloadEligibilitySettingUiState,
                    moduleTrackingOverrideState = viewModel.moduleTrackingSettingUiState,
                    refreshRateState = viewModel.refreshRateSettingUiState,
                    flushIntervalState = viewModel.flushIntervalSettingUiState,
                    inAppReviewSettings = inAppReviewData
                )
                Spacer(modifier = Modifier.height(height = Size.forDevice(24, tablet = 8, mobile = 8).dp))
                val appConfig = LocalAppConfig.current
                CommonTextView(
                    modifier = Modifier.padding(
                        vertical = Size.forDevice(16, tablet = 16, mobile = 16).dp,
                        horizontal = Size.forDevice(tablet = 16, mobile = 16).dp
                    ),
                    text = appConfig.versionName,
                    style = Value.forDevice(
                        mobile = Theme.typography.body3,
                        tablet = Theme.typography.body2,
                        tv = Theme.typography.body2
                    ),
                    color = Theme.colors.textSecondary,
                )
                CommonTextView(
                    modifier = Modifier.padding(horizontal = Size.forDevice(tablet = 16, mobile = 16).dp),
                    text = lowEndDeviceStatusText(
                        isLowEnd = LocalLowEndDeviceState.current,
                        isTv = DeviceTypeKey.current.isTv(),
                        lowEndReason = viewModel.lowEndReason,
                    ),
                    style = Value.forDevice(
                        mobile = Theme.typography.body3,
                        tablet = Theme.typography.body2,
                        tv = Theme.typography.body2
                    ),
                    color = Theme.colors.textSecondary,
                )
                Spacer(modifier = Modifier.height(height = Size.forDevice(32, tablet = 8, mobile = 8).dp))
            }
        )

        // The onboarding modal is only shown while a preview was requested
        val activeState = onboardingState?.takeIf { isPreviewVisible }
        // Returning from the Box lambda skips the modal in both cases: when no preview was
        // requested, or when onboarding state has not arrived yet.
        if (activeState == null) return@Box

        // Continue and dismiss both only clear the flag and leave the loaded onboarding state in
        // place. Page changes go back through onPageChanged, so the selected index comes from the
        // view model's currentPage. Purchasing is always enabled here, and the displayed callback
        // does nothing.
        OnboardingModalView(
            slides = activeState.slides,
            upsell = activeState.upsell,
            selectedIndex = currentPage,
            onIndexChanged = onboardingViewModel::onPageChanged,
            purchaseState = purchaseState,
            isPurchaseEnabled = true,
            onPurchaseStateHandled = upsellViewModel::onPurchaseStateHandled,
            onDisplayed = {},
            onContinue = { isPreviewVisible = false },
            onDismiss = { isPreviewVisible = false }
        )
    }
}
