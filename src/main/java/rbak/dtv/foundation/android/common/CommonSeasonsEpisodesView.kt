/*
 * Shows the episode list for a season, choosing the TV or mobile layout from the device type given
 * by LocalDeviceType. Both layouts get params, currentState, items and onItemSelected, though
 * under different names: on mobile, items becomes badgeSet and currentState becomes
 * seasonsEpisodesState. Focus requesters, the focus state machine and testPinIn reach only the TV
 * layout. isPinFocused goes to TV unchanged and to mobile as its enabled flag.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import rbak.dtv.foundation.android.screens.detail.ShowFocusStateMachine
import rbak.dtv.foundation.android.views.mobile.MobileSeasonEpisodesView
import rbak.dtv.foundation.android.views.tv.TvSeasonEpisodesView
import timber.log.Timber
import unnamed.DeviceType
import unnamed.EmptyItemList
import unnamed.ItemList
import unnamed.LocalDeviceType
import unnamed.ProductModel

@Composable
fun CommonSeasonsEpisodesView(
    modifier: Modifier = Modifier,
    params: EpisodeViewParams,
    currentState: SeasonsEpisodesState,
    focusStateMachine: ShowFocusStateMachine? = null,
    secondaryItems: ItemList<FocusRequester> = EmptyItemList,
    items: ItemList<String>,
    onItemSelected: (ProductModel) -> Unit,
    isPinFocused: Boolean = false,
    testPinIn: Boolean = false
) {
    val deviceInfo = LocalDeviceType.current
    val dType = deviceInfo.deviceType()
    // Only DeviceType.TV takes the TV path; every other enum value falls into the else branch.
    when (dType) {
        DeviceType.TV -> {
            // The TV layout cannot work without a focus state machine, so nothing is drawn then.
            if (focusStateMachine != null) {
                TvSeasonEpisodesView(
                    modifier = modifier,
                    params = params,
                    currentState = currentState,
                    secondaryItems = secondaryItems,
                    focusStateMachine = focusStateMachine,
                    items = items,
                    onItemSelected = onItemSelected,
                    isPinFocused = isPinFocused,
                    testPinIn = testPinIn
                )
            } else {
                // As with the season buttons, a missing state machine is logged rather than
                // thrown, so the composable emits nothing and returns normally.
                Timber.e("SeasonRailView: CommonSeasonsEpisodesView: required focusStateMachine is missing!")
            }
        }

        else -> {
            // secondaryItems, focusStateMachine and testPinIn are not passed on, so mobile
            // behaviour does not depend on them.
            MobileSeasonEpisodesView(
                modifier = modifier,
                params = params,
                seasonsEpisodesState = currentState,
                badgeSet = items,
                onItemSelected = onItemSelected,
                enabled = isPinFocused
            )
        }
    }
}
