/*
 * Renders a TV settings list by walking the given items in order, emitting one row per item
 * according to its type, and adding an 8-unit spacer after every item, including items that draw
 * nothing. One saveable index records the selected item: focus changes, chevron clicks and the
 * account header's TV action write it, and each row compares it with its own position to decide
 * whether it is highlighted. Left or Back, plus Up on the account row, pressed on the rate-app or
 * account rows sets the shared navigation menu state to opened-visible. Clicks go to the caller's
 * lambdas or to the consent manager taken from the composition locals.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.LocalContext
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import rbak.account.ui.header.AccountHeaderRoute
import rbak.dtv.foundation.android.common.CommonChevronButtonView
import rbak.dtv.foundation.android.common.TvSettingsItem
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.extensions.showConsentPreferencesIfPossible
import rbak.dtv.foundation.android.interfaces.LocalAppConfig
import rbak.dtv.foundation.android.interfaces.LocalConsentManager
import rbak.dtv.foundation.android.models.enums.SettingsItemType
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.dtv.foundation.android.views.shared.RateAppButtonView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

//android-tv settings-ui (Back/Left key-presses open the navigation menu)
@Composable
fun TvSettingsView(
    items: ImmutableList<TvSettingsItem>,
    //actions
    settingsOpen: () -> Unit,
    accountOpen: () -> Unit,
    hyperLinkOpen: () -> Unit,
    urlOpen: (url: String, label: String) -> Unit,
    consentOpen: () -> Unit,
    rateAppOpen: () -> Unit,
) {
    //states
    val selectedItemIndex = rememberSaveable { mutableIntStateOf(0) }
    // Both values survive recreation through rememberSaveable; the index starts at 0, so the first
    // item counts as selected before any focus event arrives.
    val rateAppButtonFocused = rememberSaveable { mutableStateOf(false) }

    //menu-item-colors
    val sectionLabelColor =
        Color(1946157055)

    //state
    val appConfig = LocalAppConfig.current
    // The app state's navigation menu state is both written by the key handlers below and read by
    // the account row to decide its visibility.
    val appState = LocalAppState.current
    val context = LocalContext.current
    // The context and the consent manager are only used together, by the cookie and consent rows,
    // to show consent preferences.
    val consentManager = LocalConsentManager.current

    //section-menu-items
    items.forEachIndexed { itemIndex, item ->
        //settings-menu-item
        when (val type = item.type) {
            // Unlike the chevron rows, this row tracks selection through real focus and calls
            // rateAppOpen without checking the label.
            SettingsItemType.RATE_APP -> {
                val modifier = Modifier
                    .onKeyEventPerformActionModifier(
                        keys = persistentListOf(Key.DirectionLeft, Key.Back),
                        action = { appState.setNavMenuState(NavMenuState.OpenedVisible) }
                    )
                    .onFocusChanged {
                        // hasFocus is also true while a child of the button holds focus.
                        rateAppButtonFocused.value = it.hasFocus
                        if (rateAppButtonFocused.value) {
                            // Only gaining focus moves the selection, for example to 3 for a
                            // rate-app item at index 3, which un-highlights the previously
                            // selected row; losing focus leaves the index unchanged.
                            selectedItemIndex.intValue = itemIndex
                        }
                    }
                val label = item.label
                // Both branches pick the same theme color, and the result is passed as the
                // button's text color.
                val borderColor = when (rateAppButtonFocused.value) {
                    //focused
                    true -> Theme.colors.dark4
                    //not focused
                    else -> Theme.colors.dark4
                }

                RateAppButtonView(
                    modifier = modifier,
                    text = label,
                    textColor = borderColor,
                    onClick = rateAppOpen
                )
            }
            SettingsItemType.ACCOUNT -> {
                val modifier = Modifier.Companion
                    .onKeyEventPerformActionModifier(
                        persistentListOf(Key.DirectionLeft, Key.DirectionUp, Key.Back),
                        action = { appState.setNavMenuState(NavMenuState.OpenedVisible) }
                    )
                // For an account item at index 0 with the initial index 0, the header starts
                // visible and is hidden as soon as a Left, Up or Back press opens the navigation
                // menu.
                val isFocused = (appState.navMenuState != NavMenuState.OpenedVisible)
                        && (selectedItemIndex.intValue == itemIndex)
                // onTvAction moves the selection to this row, which together with a non-visible
                // menu makes the header visible.
                AccountHeaderRoute(
                    modifier = modifier,
                    visible = isFocused,
                    onTvAction = { selectedItemIndex.intValue = itemIndex },
                    onSignIn = settingsOpen,
                    onManageAccount = accountOpen
                )
            }
            // Plain titles always render when they have a label; the development title also needs
            // developer settings enabled. A null label draws only the trailing spacer.
            SettingsItemType.DEVELOPMENT_TITLE,
            SettingsItemType.TITLE -> {
                //the developer-section is only shown if developer-settings are enabled
                if (type != SettingsItemType.DEVELOPMENT_TITLE || appConfig.enableDeveloperSettings) {
                    val label = item.label
                    if (label != null) {
                        //spacing
                        Spacer(Modifier.height(Size.forDevice(12).dp))

                        //section-text
                        CommonTextView(
                            text = label,
                            style = Theme.typography.label,
                            color = sectionLabelColor,
                        )
                    }
                }
            }
            // This row uses a fixed text and ignores the item's label, and it is always drawn
            // expanded.
            SettingsItemType.DEVELOPMENT_SETTINGS -> {
                //the developer-settings item is only shown if developer-settings are enabled
                if (appConfig.enableDeveloperSettings) {
                    //settings-item
                    CommonChevronButtonView(
                        text = "Development Settings",
                        expanded = true,
                        isSelected = selectedItemIndex.intValue == itemIndex,
                        onChevronClick = { selectedItemIndex.intValue = itemIndex },
                        onClick = consentOpen
                    )
                }
            }
            // A null label skips the row, but the spacer after the when is still added.
            SettingsItemType.IN_APP_PURCHASE -> {
                val label = item.label
                if (label != null) {
                    //settings-item
                    CommonChevronButtonView(
                        text = label,
                        isSelected = selectedItemIndex.intValue == itemIndex,
                        onChevronClick = { selectedItemIndex.intValue = itemIndex },
                        onClick = hyperLinkOpen
                    )
                }
            }
            // Clicking calls the consent manager directly, without going through consentOpen.
            SettingsItemType.COOKIE_SETTINGS -> {
                val label = item.label
                if (label != null) {
                    //settings-item
                    CommonChevronButtonView(
                        text = label,
                        isSelected = selectedItemIndex.intValue == itemIndex,
                        onChevronClick = { selectedItemIndex.intValue = itemIndex },
                        onClick = { context.showConsentPreferencesIfPossible(consentManager) }
                    )
                }
            }
            // The three link types share one row, and the click handler branches on the type again
            // to choose the action.
            SettingsItemType.CONSENT_LINK,
            SettingsItemType.POLICY_LINK,
            SettingsItemType.FEEDBACK_LINK,
                -> {
                val label = item.label
                if (label != null) {
                    //settings-item
                    CommonChevronButtonView(
                        text = label,
                        isSelected = selectedItemIndex.intValue == itemIndex,
                        onChevronClick = { selectedItemIndex.intValue = itemIndex },
                        onClick = {
                            when (item.type) {
                                // Consent links show consent preferences; policy and feedback
                                // links pass the item's url and label to urlOpen, and do nothing
                                // when the url is null.
                                SettingsItemType.CONSENT_LINK ->
                                    context.showConsentPreferencesIfPossible(consentManager)
                                else -> item.url?.let { urlOpen(it, label) }
                            }
                        }
                    )
                }
            }
        }

        //spacing
        Spacer(Modifier.height(Size.forDevice(8).dp))
    }
}
