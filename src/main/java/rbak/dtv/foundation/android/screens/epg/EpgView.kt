package rbak.dtv.foundation.android.screens.epg

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.models.shared.EpgLiveEventsUiState
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgContainerViewV2
import rbak.dtv.foundation.android.screens.epg.mobile.v1.MobileEpgContainerView
import rbak.dtv.foundation.android.screens.epg.tv.v1.TvEpgContainerView
import rbak.dtv.foundation.android.screens.epg.tv.v2.TvEpgContainerViewV2
import unnamed.DeviceType
import unnamed.LocalDeviceType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import unnamed.ProductModel

/**
 * Each of the four containers takes only some of these parameters, so a change to the others has
 * no effect on that path.
 */
@Composable
fun EpgView(
    modifier: Modifier = Modifier,
    items: PersistentList<ChannelUiState>,
    secondaryItems: ImmutableList<ProductModel>,
    state: EpgLiveEventsUiState,
    isLive: Boolean,
    showHeader: Boolean,
    tab: EpgTab,
    index: Int,
    onItemClick: (Boolean) -> Unit,
    onItemLongClick: (EpgTab) -> Unit,
    onHeaderClick: (Long) -> Unit,
    onFocus: (String, Long?) -> Unit,
    onEpgAction: (Long?) -> Unit,
    onProgramClick: (String, String?) -> Unit,
    onScrollEnd: (Int, Int) -> Unit,
    onDismiss: (Int) -> Unit,
    onEmptyAction: (Int) -> Unit,
    onRetryAction: (ProductModel) -> Unit,
    onLoad: (ProductModel) -> Unit,
    onSecondaryAction: () -> Unit,
    onRetry: (ProductModel) -> Unit,
) {
    // The container layout depends on the device type provided by the composition.
    when (LocalDeviceType.current.deviceType) {
        DeviceType.TV ->
            if (isLive) {
                // Only live TV reads secondaryItems, showHeader, tab, index and the tab and
                // focused-index callbacks.
                TvEpgContainerViewV2(
                    modifier = modifier,
                    onPlay = onProgramClick,
                    channels = items,
                    liveEvents = secondaryItems,
                    tabsVisible = showHeader,
                    selectedTab = tab,
                    liveEventsFocusedIndex = index,
                    onTabsVisibleChange = onItemClick,
                    onSelectedTabChange = onItemLongClick,
                    onLiveEventsFocusedIndexChange = onEmptyAction,
                    onProgramClick = onRetryAction,
                    onScrollToProgram = onScrollEnd,
                    onActiveChannelIndexChange = onDismiss
                )
            } else {
                // Non-live TV gets only items and the play, program, scroll and channel callbacks.
                TvEpgContainerView(
                    modifier = modifier,
                    onClickPlay = onProgramClick,
                    channels = items,
                    onClickInfo = onRetryAction,
                    onScrollToProgram = onScrollEnd,
                    onFocusChannel = onDismiss
                )
            }

        else ->
            if (isLive) {
                // Any device type other than TV uses this container when live. state,
                // onHeaderClick, onEpgAction and onLoad reach only this container.
                CommonEpgContainerViewV2(
                    modifier = modifier,
                    channels = items,
                    liveEventsState = state,
                    onSelectDate = onHeaderClick,
                    onNavigateToChannelDetail = onProgramClick,
                    onChannelProgramClick = onRetryAction,
                    onLiveEventClick = onLoad,
                    onTopBarActionClick = onSecondaryAction,
                    onStartCastVideo = { id -> onProgramClick(id, null) },
                    onChannelsTimeChange = onEpgAction
                )
            } else {
                // onFocus reaches only this container, so it fires only off TV when not live.
                MobileEpgContainerView(
                    modifier = modifier,
                    channels = items,
                    // The mobile container reports a single value, passed as both arguments.
                    onChannelSelected = { tabItem: String -> onProgramClick(tabItem, tabItem) },
                    onProgramSelected = onRetryAction,
                    onBack = onSecondaryAction,
                    onChromecastAction = { id -> onProgramClick(id, null) },
                    onDateSelected = onFocus,
                    onListScrolled = onScrollEnd,
                    onPageChanged = onDismiss
                )
            }

    }
}
