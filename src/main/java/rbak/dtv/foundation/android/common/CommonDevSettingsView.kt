/*
 * Shows the developer settings screen by building an ordered list of setting items and passing it,
 * with click handlers and per-setting UI states, to either a TV or a mobile view based on the
 * device type from DeviceTypeKey. The same item builder serves both branches, and its flags decide
 * which optional rows appear. TV never shows the download rows, and it is not given the downloads
 * state or the download-eligibility handler. Mobile shows them depending on its inputs.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import unnamed.InAppReviewSettingsData
import rbak.dtv.foundation.android.models.enums.DevSettingsItemType
import rbak.dtv.foundation.android.models.enums.FeatureState
import rbak.dtv.foundation.android.screens.account.settings.enums.FlushIntervalOption
import rbak.dtv.foundation.android.screens.account.settings.enums.ModuleTrackingOverride
import rbak.dtv.foundation.android.screens.account.settings.enums.RefreshRateOption
import rbak.dtv.foundation.android.screens.account.settings.shared.SettingUIState
import rbak.dtv.foundation.android.views.mobile.MobileDevSettingsView
import rbak.dtv.foundation.android.views.tv.TvDevSettingsView
import kotlinx.collections.immutable.toPersistentList

@Composable
fun CommonDevSettingsView(
    isSignedIn: Boolean,
    onEnvironmentClick: () -> Unit,
    onBrandClick: () -> Unit,
    onInAppMessagingClick: () -> Unit,
    onAdsClick: () -> Unit,
    onDatadogLogsClick: () -> Unit,
    onEntitlementOverrideClick: () -> Unit,
    onModuleTrackingOverrideClick: () -> Unit,
    onDownloadEligibilityOverrideClick: (() -> Unit)?,
    showDownloads: Boolean,
    onModuleTrackingFlushIntervalClick: () -> Unit,
    onRefreshRateClick: () -> Unit,
    onAnalyticsLogsClick: () -> Unit,
    onAccountabilityTestClick: () -> Unit,
    environmentState: SettingUIState<String>,
    brandState: SettingUIState<String>,
    inAppMessagingState: SettingUIState<FeatureState>,
    adsState: SettingUIState<FeatureState>,
    datadogLogsState: SettingUIState<FeatureState>,
    entitlementOverrideState: SettingUIState<FeatureState>,
    downloadsState: SettingUIState<FeatureState>,
    moduleTrackingOverrideState: SettingUIState<ModuleTrackingOverride>,
    refreshRateState: SettingUIState<RefreshRateOption>,
    flushIntervalState: SettingUIState<FlushIntervalOption>,
    inAppReviewSettings: InAppReviewSettingsData?
) {
    // Everything except TV takes the mobile path, so a new device type would get the mobile
    // layout.
    when (DeviceTypeKey.current.deviceType()) {
        DeviceType.TV -> {
            TvDevSettingsView(
                getDevSettingsItems(isSignedIn, false, false),
                onEnvironmentClick,
                onBrandClick,
                onInAppMessagingClick,
                onAdsClick,
                onDatadogLogsClick,
                onEntitlementOverrideClick,
                onModuleTrackingOverrideClick,
                onModuleTrackingFlushIntervalClick,
                onRefreshRateClick,
                onAnalyticsLogsClick,
                onAccountabilityTestClick,
                environmentState,
                brandState,
                inAppMessagingState,
                adsState,
                datadogLogsState,
                entitlementOverrideState,
                moduleTrackingOverrideState,
                refreshRateState,
                flushIntervalState,
                inAppReviewSettings
            )
        }

        else -> {
            MobileDevSettingsView(
                getDevSettingsItems(
                    isSignedIn,
                    showDownloads = showDownloads,
                    showDownloadEligibilityOverride = onDownloadEligibilityOverrideClick != null
                ),
                onEnvironmentClick,
                onBrandClick,
                onInAppMessagingClick,
                onAdsClick,
                onDatadogLogsClick,
                onEntitlementOverrideClick,
                onModuleTrackingOverrideClick,
                onDownloadEligibilityOverrideClick,
                onModuleTrackingFlushIntervalClick,
                onRefreshRateClick,
                onAnalyticsLogsClick,
                onAccountabilityTestClick,
                environmentState,
                brandState,
                inAppMessagingState,
                adsState,
                datadogLogsState,
                entitlementOverrideState,
                downloadsState,
                moduleTrackingOverrideState,
                refreshRateState,
                flushIntervalState,
                inAppReviewSettings
            )
        }
    }

}

/**
 * Rebuilds the list on each call and returns it as an immutable persistent list. The order of the
 * adds is the display order the views receive. For a signed-in mobile user with both download
 * rows, the list has 12 fixed rows, 2 download rows, 1 review row, 4 onboarding rows, 1 signed-in
 * title and 3 clear rows, which makes 23. A signed-out TV user gets 12, 1, 4, 1 and 1, which makes
 * 19.
 */
@Composable
private fun getDevSettingsItems(
    isSignedIn: Boolean,
    showDownloads: Boolean,
    showDownloadEligibilityOverride: Boolean,
) = (
    buildList {
        add(DevSettingsItem(DevSettingsItemType.ENVIRONMENT_SWITCHER))
        add(DevSettingsItem(DevSettingsItemType.BRAND_SWITCHER))
        add(DevSettingsItem(DevSettingsItemType.IN_APP_MESSAGING))
        add(DevSettingsItem(DevSettingsItemType.ADS))
        add(DevSettingsItem(DevSettingsItemType.DATADOG_DEBUG_LOGS))
        add(DevSettingsItem(DevSettingsItemType.ENTITLEMENT_OVERRIDE))
        add(DevSettingsItem(DevSettingsItemType.MODULE_TRACKING_OVERRIDE))
        add(DevSettingsItem(DevSettingsItemType.MODULE_TRACKING_FLUSH_INTERVAL))
        add(DevSettingsItem(DevSettingsItemType.REFRESH_RATE))
        add(DevSettingsItem(DevSettingsItemType.ANALYTICS_LOGS))
        add(DevSettingsItem(DevSettingsItemType.ACCOUNTABILITY_TEST))
        add(DevSettingsItem(DevSettingsItemType.REMOTE_CONFIG))
        // The two download rows sit between REMOTE_CONFIG and IN_APP_REVIEW_INFO when present, so
        // the items after them shift position.
        if (showDownloads) {
            add(DevSettingsItem(DevSettingsItemType.DOWNLOADS))
        }
        if (showDownloadEligibilityOverride) {
            add(DevSettingsItem(DevSettingsItemType.DOWNLOAD_ELIGIBILITY_OVERRIDE))
        }
        add(DevSettingsItem(DevSettingsItemType.IN_APP_REVIEW_INFO))
        // Title rows carry a label string as a second argument, while action rows use only their
        // type.
        add(DevSettingsItem(DevSettingsItemType.ONBOARDING_TITLE, "Onboarding"))
        add(DevSettingsItem(DevSettingsItemType.CLEAR_ONBOARDING_SHOWN))
        add(DevSettingsItem(DevSettingsItemType.CLEAR_FREEMIUM_SHOWN))
        add(DevSettingsItem(DevSettingsItemType.SHOW_ONBOARDING_MODAL))
        // The signed-in section title is added whether or not the user is signed in, so its
        // heading always appears.
        add(DevSettingsItem(DevSettingsItemType.SIGNED_IN_TITLE, "Signed in Settings"))
        // Signed-in users get the three clear actions, and signed-out users get only a sign-in
        // button under the same heading.
        if (isSignedIn) {
            add(DevSettingsItem(DevSettingsItemType.CLEAR_FAVORITES))
            add(DevSettingsItem(DevSettingsItemType.CLEAR_HISTORY))
            add(DevSettingsItem(DevSettingsItemType.CLEAR_BOOKMARKS))
        } else {
            add(DevSettingsItem(DevSettingsItemType.SIGN_IN_BUTTON))
        }
    }
).toPersistentList()
