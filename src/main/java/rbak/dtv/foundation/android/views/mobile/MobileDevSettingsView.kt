/*
 * Renders a developer settings section as a flat run of composables: a divider and a "DEVELOPMENT
 * SETTINGS" header, then one row for each entry of devSettings in list order, then a closing
 * divider. Each entry's type picks what is drawn: option types get their matching SettingUIState,
 * action types get their matching callback, and the two title types start a subsection headed by
 * the entry's own label. The function keeps no state of its own, so the caller owns every
 * selection and reacts to every click. Nothing here is wrapped in a layout container, so the
 * caller's scope decides how the pieces stack.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import rbak.dtv.foundation.android.common.CommonChevronButtonView
import rbak.dtv.foundation.android.common.CommonSettingOptionsView
import rbak.dtv.foundation.android.common.DevSettingsItem
import rbak.dtv.foundation.android.models.enums.DevSettingsItemType
import rbak.dtv.foundation.android.models.enums.FeatureState
import rbak.dtv.foundation.android.screens.account.settings.enums.FlushIntervalOption
import rbak.dtv.foundation.android.screens.account.settings.enums.ModuleTrackingOverride
import rbak.dtv.foundation.android.screens.account.settings.enums.RefreshRateOption
import rbak.dtv.foundation.android.screens.account.settings.shared.SettingUIState
import rbak.store.android.inappreview.ui.common.CommonInAppReviewDevSettingsInfoView
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.InAppReviewSettingsData
import unnamed.DimensionsHolder
import kotlinx.collections.immutable.PersistentList

/**
 * Composable that displays the mobile development settings
 */
@Composable
fun MobileDevSettingsView(
    devSettings: PersistentList<DevSettingsItem>,
    onSignInButton: () -> Unit,
    onClearFavorites: () -> Unit,
    onClearHistory: () -> Unit,
    onClearBookmarks: () -> Unit,
    onAnalyticsLogs: () -> Unit,
    onAccountabilityTest: () -> Unit,
    onRemoteConfig: () -> Unit,
    onDownloads: (() -> Unit)?,
    onInAppReviewAction: () -> Unit,
    onClearOnboardingShown: () -> Unit,
    onClearFreemiumShown: () -> Unit,
    onShowOnboardingModal: () -> Unit,
    environmentState: SettingUIState<String>,
    brandState: SettingUIState<String>,
    inAppMessagingState: SettingUIState<FeatureState>,
    adsState: SettingUIState<FeatureState>,
    datadogDebugLogsState: SettingUIState<FeatureState>,
    entitlementOverrideState: SettingUIState<FeatureState>,
    downloadEligibilityState: SettingUIState<FeatureState>,
    moduleTrackingOverrideState: SettingUIState<ModuleTrackingOverride>,
    refreshRateState: SettingUIState<RefreshRateOption>,
    flushIntervalState: SettingUIState<FlushIntervalOption>,
    inAppReviewSettings: InAppReviewSettingsData?,
) {
    // Read once and reused for every spacing and divider height below; each forDevice call in this
    // function passes the same number for mobile and tablet.
    val size = DimensionsHolder.size

    // ARGB value whose leading 0x99 byte is the alpha, so this light gray is drawn
    // semi-transparent; it is shared by the main header, the subsection titles and the in-app
    // review info view.
    val grayNormal = Color(0x99EBEBF5)

    // Opening divider of the section; together with the one after the loop it brackets every row,
    // even when devSettings is empty.
    HorizontalDivider(
        modifier = Modifier.height(size.forDevice(mobile = 2, tablet = 2).dp),
        color = Theme.colors.light10,
    )
    Spacer(Modifier.height(size.forDevice(mobile = 16, tablet = 16).dp))

    CommonTextView(
        modifier = Modifier.padding(horizontal = size.forDevice(mobile = 16, tablet = 16).dp),
        text = "DEVELOPMENT SETTINGS",
        style = Theme.typography.label,
        color = grayNormal,
    )

    Spacer(Modifier.height(size.forDevice(mobile = 12, tablet = 12).dp))

    // Rows appear exactly in list order, and a type listed twice is drawn twice; an empty list
    // leaves only the two dividers and the header.
    devSettings.forEach { devSetting ->
        when (devSetting.type) {
            // Each option row is fed the state parameter belonging to its type, so adding a new
            // option type means adding both a parameter and a branch here.
            DevSettingsItemType.ENVIRONMENT_SWITCHER -> {
                CommonSettingOptionsView(
                    optionsState = environmentState,
                    titleToShow = "Environment",
                )
            }

            DevSettingsItemType.BRAND_SWITCHER -> {
                CommonSettingOptionsView(
                    optionsState = brandState,
                    titleToShow = "Brand",
                )
            }

            DevSettingsItemType.IN_APP_MESSAGING -> {
                CommonSettingOptionsView(
                    optionsState = inAppMessagingState,
                    titleToShow = "In-App Messaging",
                )
            }

            DevSettingsItemType.ADS -> {
                CommonSettingOptionsView(
                    optionsState = adsState,
                    titleToShow = "Ads",
                )
            }

            DevSettingsItemType.DATADOG_DEBUG_LOGS -> {
                CommonSettingOptionsView(
                    optionsState = datadogDebugLogsState,
                    titleToShow = "Datadog debug logs",
                )
            }

            DevSettingsItemType.ENTITLEMENT_OVERRIDE -> {
                CommonSettingOptionsView(
                    optionsState = entitlementOverrideState,
                    titleToShow = "Override entitlements",
                )
            }

            DevSettingsItemType.MODULE_TRACKING_OVERRIDE -> {
                CommonSettingOptionsView(
                    optionsState = moduleTrackingOverrideState,
                    titleToShow = "Override module tracking",
                )
            }

            DevSettingsItemType.MODULE_TRACKING_FLUSH_INTERVAL -> {
                CommonSettingOptionsView(
                    optionsState = flushIntervalState,
                    titleToShow = "Module tracking flush interval",
                )
            }

            DevSettingsItemType.REFRESH_RATE -> {
                CommonSettingOptionsView(
                    optionsState = refreshRateState,
                    titleToShow = "Override Refresh rate",
                )
            }

            // Both title types share one layout: 16 of space, a divider of height 2, 12 of space,
            // the label, then 12 more. This matches the top header except for the leading 16,
            // which separates the new subsection from the rows above it.
            DevSettingsItemType.SIGNED_IN_TITLE, DevSettingsItemType.ONBOARDING_TITLE -> {
                Spacer(Modifier.height(size.forDevice(mobile = 16, tablet = 16).dp))

                HorizontalDivider(
                    modifier = Modifier.height(size.forDevice(mobile = 2, tablet = 2).dp),
                    color = Theme.colors.light10,
                )

                Spacer(Modifier.height(size.forDevice(mobile = 12, tablet = 12).dp))

                // Title text comes from the entry, not from a fixed string; a label of "Signed in"
                // shows as "SIGNED IN", and a null label gives empty text while keeping the
                // spacing and divider.
                CommonTextView(
                    modifier = Modifier.padding(horizontal = size.forDevice(mobile = 16, tablet = 16).dp),
                    text = devSetting.label?.uppercase() ?: "",
                    style = Theme.typography.label,
                    color = grayNormal,
                )

                Spacer(Modifier.height(size.forDevice(mobile = 12, tablet = 12).dp))
            }

            // Padded only at the start and bottom, so the button is inset from the leading edge
            // and spaced from the next row but gets no end or top padding.
            DevSettingsItemType.SIGN_IN_BUTTON -> {
                CommonButtonView(
                    modifier = Modifier
                        .padding(
                            start = size.forDevice(mobile = 16, tablet = 16).dp,
                            bottom = size.forDevice(mobile = 16, tablet = 16).dp,
                        ),
                    onClick = onSignInButton,
                    colors = CommonButtonColors(
                        containerColor = Theme.colors.white1,
                        contentColor = Theme.colors.textPrimary,
                        focusedContainerColor = Theme.colors.white1,
                        focusedContentColor = Theme.colors.textTertiary,
                    ),
                ) {
                    CommonTextView(
                        text = "Sign In",
                        style = Theme.typography.label,
                    )
                }
            }

            // The clear and show actions, from here through bookmarks, pass expanded = false to
            // the chevron button.
            DevSettingsItemType.CLEAR_FAVORITES -> {
                CommonChevronButtonView(
                    text = "Clear favorites",
                    expanded = false,
                    onClick = onClearFavorites,
                )
            }

            DevSettingsItemType.CLEAR_HISTORY -> {
                CommonChevronButtonView(
                    text = "Clear history",
                    expanded = false,
                    onClick = { onClearHistory() },
                )
            }

            DevSettingsItemType.CLEAR_ONBOARDING_SHOWN -> {
                CommonChevronButtonView(
                    text = "Clear onboarding shown state",
                    expanded = false,
                    onClick = onClearOnboardingShown,
                )
            }

            DevSettingsItemType.CLEAR_FREEMIUM_SHOWN -> {
                CommonChevronButtonView(
                    text = "Clear freemium shown state",
                    expanded = false,
                    onClick = onClearFreemiumShown,
                )
            }

            DevSettingsItemType.SHOW_ONBOARDING_MODAL -> {
                CommonChevronButtonView(
                    text = "Show onboarding modal",
                    expanded = false,
                    onClick = onShowOnboardingModal,
                )
            }

            DevSettingsItemType.CLEAR_BOOKMARKS -> {
                CommonChevronButtonView(
                    text = "Clear bookmarks",
                    expanded = false,
                    onClick = onClearBookmarks,
                )
            }

            // Analytics logs, accountability test, remote config and downloads pass expanded =
            // true, unlike the clear and show actions above.
            DevSettingsItemType.ANALYTICS_LOGS -> {
                CommonChevronButtonView(
                    text = "Analytics logs",
                    expanded = true,
                    onClick = onAnalyticsLogs,
                )
            }

            DevSettingsItemType.ACCOUNTABILITY_TEST -> {
                CommonChevronButtonView(
                    text = "Accountability test",
                    expanded = true,
                    onClick = onAccountabilityTest,
                )
            }

            DevSettingsItemType.REMOTE_CONFIG -> {
                CommonChevronButtonView(
                    text = "Remote config",
                    expanded = true,
                    onClick = onRemoteConfig
                )
            }

            DevSettingsItemType.DOWNLOADS -> {
                // With a null onDownloads the DOWNLOADS entry draws nothing at all: no row and no
                // placeholder, even when the type is in devSettings.
                onDownloads?.let {
                    CommonChevronButtonView(
                        text = "Downloads",
                        expanded = true,
                        onClick = it
                    )
                }
            }

            // Drawn wherever this entry sits in the list, not next to the DOWNLOADS row.
            DevSettingsItemType.DOWNLOAD_ELIGIBILITY_OVERRIDE -> {
                CommonSettingOptionsView(
                    optionsState = downloadEligibilityState,
                    titleToShow = "Make all titles downloadable",
                )
            }

            DevSettingsItemType.IN_APP_REVIEW_INFO -> {
                // Arguments go by position: the settings data, the shared gray color, then the
                // action callback; a null inAppReviewSettings is forwarded unchanged.
                CommonInAppReviewDevSettingsInfoView(
                    inAppReviewSettings,
                    grayNormal,
                    onInAppReviewAction,
                )
            }
        }
    }

    // Closing divider, drawn after the loop whatever entries it rendered, so the section always
    // ends on a divider line.
    HorizontalDivider(
        modifier = Modifier.height(size.forDevice(mobile = 2, tablet = 2).dp),
        color = Theme.colors.light10,
    )
}
