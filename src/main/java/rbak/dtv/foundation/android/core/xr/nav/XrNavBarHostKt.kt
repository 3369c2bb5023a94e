/*
 * Builds the XR bar's data and remembers which tab to return to when search is closed.
 * rememberXrNavBarData wraps each handler in updated state and remembers one XrNavBarData, rebuilt
 * only when a non-handler argument changes. A saveable int state holds the last selected tab that
 * is not search. A SideEffect writes that value after composition, and onCloseSearch reports it
 * back through onClickTab. The private helpers only invoke the current handler value.
 */
package rbak.dtv.foundation.android.core.xr.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.staticCompositionLocalOf
import rbak.dtv.foundation.android.core.default
import rbak.dtv.foundation.android.screens.main.MainViewTab
import unnamed.ScreenType
import kotlinx.collections.immutable.ImmutableList

/**
 * The [XrNavBarHost] of the current composition, or null where none is provided.
 */
val LocalXrNavBarHost: ProvidableCompositionLocal<XrNavBarHost?> = staticCompositionLocalOf { null }

/**
 * Sets the starting value of the saved index to the result of default for the tabs, or 0 when that
 * result is null.
 */
private fun createSelectedTabState(mainViewTabs: ImmutableList<MainViewTab>): MutableIntState {
    return mutableIntStateOf(default(mainViewTabs) ?: 0)
}

private fun reportSelectedTab(
    onClickTab: State<(Int) -> Unit>,
    selectedTabIndex: MutableIntState,
) {
    // Reads intValue when the handler fires, not when the lambda is built, so it reports the
    // latest saved index.
    onClickTab.value(selectedTabIndex.intValue)
}

private fun notifyNavigateToAccount(onNavigateToAccount: State<() -> Unit>) {
    onNavigateToAccount.value()
}

private fun notifyTabSelected(onClickTab: State<(Int) -> Unit>, index: Int) {
    onClickTab.value(index)
}

private fun notifyNavigateToDetail(onNavigateToDetail: State<(String) -> Unit>, query: String) {
    onNavigateToDetail.value(query)
}

/**
 * Builds the bar's [XrNavBarData] and hoists the last selected tab that is not search, which
 * [XrNavBarData.onCloseSearch] returns to.
 *
 * The handlers are read through [rememberUpdatedState], so the remembered [XrNavBarData] stays the
 * same instance while its other arguments hold, yet still calls the latest handler when it fires.
 */
@Composable
fun rememberXrNavBarData(
    mainViewTabs: ImmutableList<MainViewTab>,
    subMenuTabs: ImmutableList<MainViewTab>,
    selectedTabIndex: Int,
    accountSelected: Boolean,
    onHomeScreen: Boolean,
    onClickTab: (Int) -> Unit,
    onNavigateToAccount: () -> Unit,
    onNavigateToDetail: (String) -> Unit,
): XrNavBarData {
    val onClickTab = rememberUpdatedState(onClickTab)
    val onNavigateToAccount = rememberUpdatedState(onNavigateToAccount)
    val onNavigateToDetail = rememberUpdatedState(onNavigateToDetail)
    // rememberSaveable keeps this index across state restoration rather than recomputing it from
    // the tabs.
    val lastTabIndex = rememberSaveable { createSelectedTabState(mainViewTabs) }

    // An index outside the tabs gives a null type, so it counts as not search and is still saved.
    val type = mainViewTabs.getOrNull(selectedTabIndex)?.screenData?.type
    val searchSelected = type == ScreenType.SEARCH

    // The write runs only after this composition is applied, so a discarded composition cannot
    // overwrite the saved index.
    SideEffect {
        if (!searchSelected) {
            lastTabIndex.intValue = selectedTabIndex
        }
    }

    // Handlers are not keys because the lambdas read their State holders, which keeps this
    // instance stable yet current.
    return remember(
        mainViewTabs,
        subMenuTabs,
        selectedTabIndex,
        accountSelected,
        onHomeScreen,
    ) {
        val onSelectTab = { index: Int ->
            notifyTabSelected(onClickTab, index)
        }
        val onOpenAccount = {
            notifyNavigateToAccount(onNavigateToAccount)
        }
        val onOpenDetail = { q: String ->
            notifyNavigateToDetail(onNavigateToDetail, q)
        }
        // Passed as onCloseSearch. For example, with home at 0 and search at 2, selecting 2 leaves
        // the saved index at 0, so closing search calls onClickTab(0).
        val onReportActiveTab = {
            reportSelectedTab(onClickTab, lastTabIndex)
        }

        XrNavBarData(
            mainViewTabs,
            subMenuTabs,
            selectedTabIndex,
            accountSelected,
            onHomeScreen,
            onSelectTab,
            onOpenAccount,
            onOpenDetail,
            onReportActiveTab,
        )
    }
}
