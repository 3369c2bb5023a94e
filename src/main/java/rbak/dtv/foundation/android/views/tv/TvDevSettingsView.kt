/*
 * Builds the developer-settings column for TV from an ordered list of DevSettingsItem, choosing a
 * widget for each item by its type. Option rows read their values from the SettingUIState objects
 * passed in. Action rows call the matching callback, and some item types also draw their own
 * section header. A single saveable selectedIndex, compared with each row's list position, decides
 * which option or chevron row is drawn as focused. Rows that accept a click-to-select handler
 * write their index back into selectedIndex. Every item, including ones that draw nothing, is
 * followed by the same small spacer.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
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
import unnamed.DimensionsHolder
import unnamed.InAppReviewSettingsData
import kotlinx.collections.immutable.PersistentList

@Composable
internal fun TvDevSettingsView(
    items: PersistentList<DevSettingsItem>,
    onSignIn: () -> Unit,
    onClearFavorites: () -> Unit,
    onClearHistory: () -> Unit,
    onClearBookmarks: () -> Unit,
    onAnalyticsLogs: () -> Unit,
    onAccountabilityTest: () -> Unit,
    onRemoteConfig: () -> Unit,
    onInAppReview: () -> Unit,
    onClearOnboardingShown: () -> Unit,
    onClearFreemiumShown: () -> Unit,
    onShowOnboardingModal: () -> Unit,
    environmentState: SettingUIState<String>,
    brandState: SettingUIState<String>,
    inAppMessagingState: SettingUIState<FeatureState>,
    adsState: SettingUIState<FeatureState>,
    datadogDebugLogsState: SettingUIState<FeatureState>,
    entitlementOverrideState: SettingUIState<FeatureState>,
    moduleTrackingOverrideState: SettingUIState<ModuleTrackingOverride>,
    refreshRateState: SettingUIState<RefreshRateOption>,
    flushIntervalState: SettingUIState<FlushIntervalOption>,
    inAppReviewData: InAppReviewSettingsData?,
) {
    // Index of the currently focused item
    var selectedIndex by rememberSaveable { mutableIntStateOf(0) }

    // Remembered so the same requester stays attached to the sign-in button's modifier across
    // recompositions instead of being recreated each time.
    val signInFocusRequester = remember { FocusRequester() }

    // One color shared by every section header drawn below and handed to the in-app review view,
    // so all headers match.
    val sectionHeaderColor = Color(0x73FFFFFF)

    // Title
    CommonTextView(
        text = "Development settings",
        color = Theme.instance.colors.light80,
        style = Theme.instance.typography.h4,
        maxLines = 2,
        textAlign = TextAlign.Center,
    )

    // Gap between the screen title and the first item, sized through the device-dependent
    // dimension holder.
    Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 24).value))

    // The list position doubles as the focus key, so reordering or filtering items changes which
    // row appears focused. If the list shrinks below the saved selectedIndex, no row matches and
    // none is drawn focused.
    items.forEachIndexed { index, item ->
        val isFocused = selectedIndex == index

        // Each item type maps to exactly one visual block, and an item's label is read only for
        // the title types.
        when (item.type) {
            // All option rows follow one pattern: the state object supplies the current and
            // available values, the title is passed but hidden by showTitle = false, and clicking
            // the row moves selectedIndex to this position.
            DevSettingsItemType.ENVIRONMENT_SWITCHER ->
                CommonSettingOptionsView(
                    optionsState = environmentState,
                    titleToShow = "Environment",
                    showFocused = isFocused,
                    showTitle = false,
                    onItemClicked = { selectedIndex = index },
                )

            DevSettingsItemType.BRAND_SWITCHER ->
                CommonSettingOptionsView(
                    optionsState = brandState,
                    titleToShow = "Brand",
                    showFocused = isFocused,
                    showTitle = false,
                    onItemClicked = { selectedIndex = index },
                )

            DevSettingsItemType.IN_APP_MESSAGING ->
                CommonSettingOptionsView(
                    optionsState = inAppMessagingState,
                    titleToShow = "In-App Messaging",
                    showFocused = isFocused,
                    showTitle = false,
                    onItemClicked = { selectedIndex = index },
                )

            DevSettingsItemType.ADS ->
                CommonSettingOptionsView(
                    optionsState = adsState,
                    titleToShow = "Ads",
                    showFocused = isFocused,
                    showTitle = false,
                    onItemClicked = { selectedIndex = index },
                )

            DevSettingsItemType.DATADOG_DEBUG_LOGS ->
                CommonSettingOptionsView(
                    optionsState = datadogDebugLogsState,
                    titleToShow = "Datadog debug logs",
                    showFocused = isFocused,
                    showTitle = false,
                    onItemClicked = { selectedIndex = index },
                )

            DevSettingsItemType.ENTITLEMENT_OVERRIDE ->
                CommonSettingOptionsView(
                    optionsState = entitlementOverrideState,
                    titleToShow = "Override entitlements",
                    showFocused = isFocused,
                    showTitle = false,
                    onItemClicked = { selectedIndex = index },
                )

            DevSettingsItemType.MODULE_TRACKING_OVERRIDE ->
                CommonSettingOptionsView(
                    optionsState = moduleTrackingOverrideState,
                    titleToShow = "Override module tracking",
                    showFocused = isFocused,
                    showTitle = false,
                    onItemClicked = { selectedIndex = index },
                )

            // The flush-interval and refresh-rate rows take their states from parameters declared
            // in a different order than they are matched here, so check each state-to-type pairing
            // when editing.
            DevSettingsItemType.MODULE_TRACKING_FLUSH_INTERVAL ->
                CommonSettingOptionsView(
                    optionsState = flushIntervalState,
                    titleToShow = "Module tracking flush interval",
                    showFocused = isFocused,
                    showTitle = false,
                    onItemClicked = { selectedIndex = index },
                )

            DevSettingsItemType.REFRESH_RATE ->
                CommonSettingOptionsView(
                    optionsState = refreshRateState,
                    titleToShow = "Override refresh rate",
                    showFocused = isFocused,
                    showTitle = false,
                    onItemClicked = { selectedIndex = index },
                )

            // Both title types render the same way: a null label draws nothing for this item
            // except the trailing spacer, and a non-null label gets a 12-unit gap above it in the
            // header color.
            DevSettingsItemType.SIGNED_IN_TITLE,
            DevSettingsItemType.ONBOARDING_TITLE,
            -> {
                item.label?.let { label ->
                    Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 12).value))
                    CommonTextView(
                        text = label,
                        color = sectionHeaderColor,
                        style = Theme.instance.typography.label,
                    )
                }
            }

            // Chevron rows split two handlers: onChevronClick only moves selectedIndex to this
            // row, while onClick runs the clear action supplied by the caller. isSelected reflects
            // whether this row holds selectedIndex.
            DevSettingsItemType.CLEAR_FAVORITES ->
                CommonChevronButtonView(
                    text = "Clear favorites",
                    expanded = false,
                    isSelected = isFocused,
                    isEnabled = false,
                    onChevronClick = { selectedIndex = index },
                    onClick = onClearFavorites,
                )

            // Wrapping the callback in a lambda calls the same function as passing it directly, as
            // the favorites row does.
            DevSettingsItemType.CLEAR_HISTORY ->
                CommonChevronButtonView(
                    text = "Clear history",
                    expanded = false,
                    isSelected = isFocused,
                    isEnabled = false,
                    onChevronClick = { selectedIndex = index },
                    onClick = { onClearHistory() },
                )

            // This row and the next two pass no isSelected or onChevronClick, so they rely on the
            // button's own defaults. Clicking them runs the callback but never updates
            // selectedIndex.
            DevSettingsItemType.CLEAR_ONBOARDING_SHOWN ->
                CommonChevronButtonView(
                    text = "Clear onboarding shown state",
                    expanded = false,
                    onClick = onClearOnboardingShown,
                )

            DevSettingsItemType.CLEAR_FREEMIUM_SHOWN ->
                CommonChevronButtonView(
                    text = "Clear freemium shown state",
                    expanded = false,
                    onClick = onClearFreemiumShown,
                )

            DevSettingsItemType.SHOW_ONBOARDING_MODAL ->
                CommonChevronButtonView(
                    text = "Show onboarding modal",
                    expanded = false,
                    onClick = onShowOnboardingModal,
                )

            // Same selection and action split as the favorites and history rows.
            DevSettingsItemType.CLEAR_BOOKMARKS ->
                CommonChevronButtonView(
                    text = "Clear bookmarks",
                    expanded = false,
                    isSelected = isFocused,
                    isEnabled = false,
                    onChevronClick = { selectedIndex = index },
                    onClick = onClearBookmarks,
                )

            // Both download types draw nothing, yet they still take up a list index and receive
            // the trailing 8-unit spacer.
            DevSettingsItemType.DOWNLOAD_ELIGIBILITY_OVERRIDE -> {}

            DevSettingsItemType.DOWNLOADS -> {}

            // This single item draws its own ANALYTICS header and the button that opens the
            // analytics logs. Unlike the clear rows, it passes expanded = true.
            DevSettingsItemType.ANALYTICS_LOGS -> {

                Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 12).value))

                CommonTextView(
                    text = "ANALYTICS",
                    color = sectionHeaderColor,
                    style = Theme.instance.typography.label,
                )

                Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 12).value))

                CommonChevronButtonView(
                    text = "Analytics logs",
                    expanded = true,
                    isSelected = isFocused,
                    isEnabled = false,
                    onChevronClick = { selectedIndex = index },
                    onClick = { onAnalyticsLogs() },
                )
            }

            // Same header-plus-button layout as the analytics item, with the ACCOUNTABILITY header
            // and the accountability test callback.
            DevSettingsItemType.ACCOUNTABILITY_TEST ->
                {

                    Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 12).value))

                    CommonTextView(
                        text = "ACCOUNTABILITY",
                        color = sectionHeaderColor,
                        style = Theme.instance.typography.label,
                    )

                    Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 12).value))

                    CommonChevronButtonView(
                        text = "Accountability test",
                        expanded = true,
                        isSelected = isFocused,
                        isEnabled = false,
                        onChevronClick = { selectedIndex = index },
                        onClick = { onAccountabilityTest() },
                    )
                }

            // Same header-plus-button layout again, opening remote config.
            DevSettingsItemType.REMOTE_CONFIG ->
                {
                    Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 12).value))

                    CommonTextView(
                        text = "REMOTE CONFIG",
                        color = sectionHeaderColor,
                        style = Theme.instance.typography.label,
                    )

                    Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 12).value))

                    CommonChevronButtonView(
                        text = "Remote config",
                        expanded = true,
                        isSelected = isFocused,
                        isEnabled = false,
                        onChevronClick = { selectedIndex = index },
                        onClick = { onRemoteConfig() },
                    )
                }

            // The review data is nullable and passed through unchanged, so the info view handles
            // the missing case. The view receives the shared header color so its header matches
            // the others.
            DevSettingsItemType.IN_APP_REVIEW_INFO ->
                CommonInAppReviewDevSettingsInfoView(
                    data = inAppReviewData,
                    sectionHeaderColor = sectionHeaderColor,
                    onInAppReview = onInAppReview,
                )

            // The sign-in item gets a larger 16-unit gap above it than the 12 used before section
            // headers.
            DevSettingsItemType.SIGN_IN_BUTTON ->
                {

                    Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 16).value))

                    // The modifier sets the button height and attaches signInFocusRequester to
                    // this button.
                    val buttonModifier = Modifier
                        .height(
                            DimensionsHolder.size.forDevice(
                                mobile = 74,
                            ).value,
                        )
                        .focusRequester(signInFocusRequester)

                    // The color set gives separate container and content colors for the focused
                    // and unfocused states, so TV focus changes the button's look through these
                    // values rather than through selectedIndex.
                    CommonButtonView(
                        modifier = buttonModifier,
                        onClick = onSignIn,
                        colors = CommonButtonColors(
                            containerColor = Theme.instance.colors.light20,
                            contentColor = Theme.instance.colors.textPrimary,
                            focusedContainerColor = Theme.instance.colors.white1,
                            focusedContentColor = Theme.instance.colors.textTertiary,
                        ),
                    ) {
                        // Loading is fixed to false here, so the button label never shows the
                        // loading form from this screen.
                        SignInButtonTextView(isLoading = false)
                    }
                }
        }

        // Runs after every branch, including the empty ones and a title whose label is null, so
        // each item adds at least this gap.
        Spacer(modifier = Modifier.height(DimensionsHolder.size.forDevice(mobile = 8).value))
    }

}
