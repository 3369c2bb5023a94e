/*
 * Builds the main screen as a tab navigation shell, and builds the tabs it shows from screen data.
 * MainView hands the tab list, the selected index and the section tabs to NavigationView. It then
 * renders the selected tab's screenData through ScreenContent, passing every callback along
 * unchanged. The remember helpers filter ScreenData into tabs, and each tab is cached by its
 * screen id. Callers pick the menu tabs with rememberMainViewTabs and the section-only tabs with
 * rememberSectionTabs.
 */
package rbak.dtv.foundation.android.screens.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.getIcon
import rbak.dtv.foundation.android.extensions.getIconBackgroundColor
import rbak.dtv.foundation.android.extensions.title
import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.dtv.foundation.android.models.shared.SectionData
import rbak.dtv.foundation.android.navigation.ScreenContent
import rbak.dtv.foundation.android.views.shared.NavIconView
import rbak.dtv.foundation.android.views.shared.NavigationView
import rbak.theme.android.themes.Theme
import unnamed.ProductModel
import unnamed.ScreenType
import unnamed.SnackbarVisualsModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun MainView(
    model: MainViewModel,
    tabs: ImmutableList<MainViewTab>,
    menuTabs: ImmutableList<SectionData>,
    selectedIndex: Int,
    onCloseMenu: (Int) -> Unit,
    onScreenAction: (String) -> Unit,
    onSuspendAction: (ProductModel, Boolean) -> Unit,
    screenBody: (String, String?, String?) -> Unit,
    onFirstAction: () -> Unit,
    onNavigate: (String) -> Boolean,
    onAction1: () -> Unit,
    onAction2: () -> Unit,
    onAction3: () -> Unit,
    onAction4: () -> Unit,
    onAction5: () -> Unit,
    onSuspendAction1: (String, String?) -> Unit,
    onSuspendAction2: (String, String?) -> Unit,
    onAction6: () -> Unit,
    onSuspendAction3: suspend (SnackbarVisualsModel) -> Unit
) {
    val asi = LocalAppState.current
    // getOrNull turns a negative or past-the-end selectedIndex into null instead of throwing, so
    // the closed-menu flag below is then false.
    val tab: MainViewTab? = tabs.getOrNull(selectedIndex)
    NavigationView(
        tabs,
        selectedIndex,
        menuTabs,
        tab?.showClosedMenu == true,
        onCloseMenu
    ) { navigate ->
        tabs.getOrNull(selectedIndex)
            ?.let {
                // The content lambda looks the tab up again, so an out-of-range index renders no
                // screen content at all.
                ScreenContent(
                    it.screenData,
                    model,
                    navigate,
                    onScreenAction,
                    onSuspendAction,
                    screenBody,
                    onFirstAction,
                    onNavigate,
                    onAction1,
                    onAction2,
                    onAction3,
                    onAction4,
                    onAction5,
                    onSuspendAction1,
                    onSuspendAction2,
                    onAction6,
                    onSuspendAction3
                )
            }
    }
    // This runs each time MainView composes, not only the first time, and it comes after
    // NavigationView is emitted.
    asi.onLoadingScreenFinished()
}

/**
 * Returns the index of the first tab whose screen has this productId, or null instead of -1; for
 * productIds [a, b, b] and "b" the result is 1.
 */
fun List<MainViewTab>.indexOfTabByProductId(productId: String): Int? =
    indexOfFirst {
        it.screenData.productId == productId
    }.takeIf { it >= 0 }

@Composable
fun rememberMainViewTab(data: ScreenData): MainViewTab {
    val screenName = data.title()
    val icon = data.getIcon(screenName)
    val colors = Theme.colors
    // Keying on screenName, icon and colors as well as data means a theme color change or a new
    // icon rebuilds the tab.
    return remember(data, screenName, icon, colors) {
        // Account tabs use white1 as the default color and scale on focus; every other tab uses
        // dark4 and does not scale.
        val isAccount = data.type == ScreenType.ACCOUNT
        MainViewTab(
            id = data.id,
            screenName = screenName,
            selectedByDefault = data.isDefault,
            showClosedMenu = true,
            navIconView = NavIconView(
                painter = icon,
                contentDescription = screenName,
                selectedColor = colors.white1,
                defaultColor = if (isAccount) colors.white1 else colors.dark4,
                focusedColor = colors.light90,
                backgroundColor = data.getIconBackgroundColor(),
                shouldScaleOnFocus = isAccount,
                shouldPreserveOriginalColors = data.shouldPreserveOriginalColors ?: false
            ),
            screenData = data
        )
    }
}

@Composable
fun rememberMainViewTabs(screens: ImmutableList<ScreenData>): ImmutableList<MainViewTab> =
    rememberTabs(
        remember(screens) {
            // Only screens whose showMenuItem is exactly true are kept, so null counts as hidden;
            // the filtering reruns only when screens changes.
            mutableListOf<ScreenData>().apply {
                screens.forEach {
                    if (it.showMenuItem == true) {
                        add(it)
                    }
                }
            }
        }
    )

@Composable
fun rememberSectionTabs(list: List<ScreenData>, sections: List<SectionData>): ImmutableList<MainViewTab> =
    rememberTabs(
        list = remember(list, sections) {
            // Screens referenced by a section that are not menu items themselves
            val screenIds = sections.flatMap { it.screenIds }.toSet()
            // A screen must be named by some section, must not be a menu item, and must have a
            // productId; for sections naming ids {x, y}, a screen x with showMenuItem null and
            // productId "p" is kept, but y with productId null is dropped.
            list.filter { data ->
                screenIds.contains(data.id) &&
                    data.showMenuItem != true &&
                    data.productId != null
            }
        }
    )

@Suppress("kotlin:S6511")
@Composable
private fun rememberTabs(list: List<ScreenData>): ImmutableList<MainViewTab> {
    val tabs = list.map {
        // key(it.id) ties each remembered tab to its screen id rather than its position, so
        // reordering the list keeps each tab's cached value.
        key(it.id) {
            rememberMainViewTab(it)
        }
    }
    // Equal tab lists reuse the same ImmutableList, so consumers only see a new list instance when
    // some tab actually differs.
    return remember(tabs) {
        tabs.toImmutableList()
    }
}
