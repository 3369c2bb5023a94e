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

/**
 * Each of the four containers takes only some of these parameters, so a change to the others has
 * no effect on that path.
 */
@Composable
fun EpgView(
    modifier: Modifier = Modifier,
    items: ImmutableList<*>,
    secondaryItems: ImmutableList<*>,
    state: EpgLiveEventsUiState,
    isLive: Boolean,
    showHeader: Boolean,
    tab: EpgTab,
    index: Int,
    onItemClick: (String?) -> Unit,
    onItemLongClick: (String?) -> Unit,
    onHeaderClick: (String?) -> Unit,
    onFocus: (String) -> Unit,
    onEpgAction: (String, String) -> Unit,
    onProgramClick: (EpgLiveEventsItem) -> Unit,
    onScrollEnd: (EpgTab) -> Unit,
    onDismiss: (String?) -> Unit,
    onEmptyAction: () -> Unit,
    onRetryAction: (String, String) -> Unit,
    onLoad: (EpgTab) -> Unit,
    onSecondaryAction: (String, String) -> Unit,
    onRetry: (EpgTab) -> Unit,
) {
    // The container layout depends on the device type provided by the composition.
    when (LocalDeviceType.current.deviceType) {
        DeviceType.TV ->
            if (isLive) {
                // Only live TV reads secondaryItems, showHeader, tab, index and the item and
                // header click callbacks.
                TvEpgContainerViewV2(
                    modifier = modifier,
                    onPlay = onEpgAction,
                    channels = items,
                    liveEvents = secondaryItems,
                    tabsVisible = showHeader,
                    selectedTab = tab,
                    liveEventsFocusedIndex = index,
                    onTabsVisibleChange = onItemClick,
                    onSelectedTabChange = onItemLongClick,
                    onLiveEventsFocusedIndexChange = onHeaderClick,
                    onProgramClick = onProgramClick,
                    onScrollToProgram = onSecondaryAction,
                    onActiveChannelIndexChange = onRetry
                )
            } else {
                // Non-live TV gets only items and the action, program, secondary and retry
                // callbacks.
                TvEpgContainerView(
                    modifier = modifier,
                    onClickPlay = onEpgAction,
                    channels = items,
                    onClickInfo = onProgramClick,
                    onFocusProgram = onSecondaryAction,
                    onFocusChannel = onRetry
                )
            }

        else ->
            if (isLive) {
                // Any device type other than TV uses this container when live. state, onFocus,
                // onScrollEnd and onLoad reach only this container.
                CommonEpgContainerViewV2(
                    modifier = modifier,
                    channels = items,
                    liveEventsState = state,
                    onSelectDate = onFocus,
                    onNavigateToChannelDetail = onEpgAction,
                    onChannelProgramClick = onProgramClick,
                    onLiveEventClick = onScrollEnd,
                    onTopBarActionClick = onEmptyAction,
                    onStartCastVideo = onDismiss,
                    onChannelsTimeChange = onLoad
                )
            } else {
                // onRetryAction reaches only this container, so it fires only off TV when not
                // live.
                MobileEpgContainerView(
                    modifier = modifier,
                    items = items,
                    // The mobile container reports a single value, passed as both arguments.
                    onEpgAction = { tabItem: String -> onEpgAction(tabItem, tabItem) },
                    onProgramClick = onProgramClick,
                    onEmptyAction = onEmptyAction,
                    onDismiss = onDismiss,
                    onRetryAction = onRetryAction,
                    onSecondaryAction = onSecondaryAction,
                    onRetry = onRetry
                )
            }

    }
}
