/*
 * Chooses between the tablet and phone EPG live events layouts by screen size, and forwards every
 * input and callback unchanged to the chosen one. Only one of the two layouts is composed at a
 * time.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.LocalDate
import rbak.dtv.foundation.android.screens.epg.common.EpgEventStopDay
import rbak.dtv.foundation.android.screens.epg.common.EpgScrollAnchorState
import rbak.dtv.foundation.android.screens.epg.mobile.v2.MobileEpgLiveEventsView
import rbak.dtv.foundation.android.screens.epg.tablet.v2.TabletEpgLiveEventsView
import unnamed.DeviceTypeKey
import kotlinx.collections.immutable.PersistentList
import unnamed.ProductModel
import unnamed.isLargeScreen

/**
 * Platform-dispatched EPG Live Events view.
 *
 * Shows the wider-screen layout ([TabletEpgLiveEventsView]) on large screens and the phone
 * layout ([MobileEpgLiveEventsView]) otherwise, based on [DeviceTypeKey.current].
 */
@Composable
fun CommonEpgLiveEventsView(
    items: PersistentList<EpgEventStopDay>,
    selectedDateIndex: Int?,
    firstWeekOfLastMonth: Int,
    isShowingToday: Boolean,
    dateSelector: (String, String?) -> Unit,
    onDateSelected: (ProductModel) -> Unit,
    scrollAnchorState: EpgScrollAnchorState,
    modifier: Modifier = Modifier,
    onHeaderDateChanged: (LocalDate) -> Unit = {},
    onTodayClick: () -> Unit = {},
    onResetClick: () -> Unit = {},
) {
    // The check runs again on each recomposition, so the layout follows whatever isLargeScreen
    // reports at that moment.
    if (DeviceTypeKey.current.isLargeScreen) {
        // Arguments are positional, so firstWeekOfLastMonth comes after modifier here, unlike in
        // this function's own signature. Any reorder of either signature must update this call.
        TabletEpgLiveEventsView(
            items,
            selectedDateIndex,
            isShowingToday,
            dateSelector,
            onDateSelected,
            scrollAnchorState,
            modifier,
            firstWeekOfLastMonth,
            onHeaderDateChanged,
            onTodayClick,
            onResetClick,
        )
    } else {
        // This branch passes the same argument list as the large-screen one, so callbacks and
        // scroll anchor state behave alike on both layouts.
        MobileEpgLiveEventsView(
            items,
            selectedDateIndex,
            isShowingToday,
            dateSelector,
            onDateSelected,
            scrollAnchorState,
            modifier,
            firstWeekOfLastMonth,
            onHeaderDateChanged,
            onTodayClick,
            onResetClick,
        )
    }
}
