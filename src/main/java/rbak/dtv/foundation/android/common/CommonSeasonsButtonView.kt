/*
 * Shows a season selector, choosing the TV or mobile layout from the device type read through the
 * LocalDeviceType composition local. On TV, all callbacks, the episode list and the per-season
 * focus requesters go to TvSeasonsButtonsView together with the focus state machine. On any other
 * device type, only the season labels, selected index and selection callback reach
 * MobileSeasonsButtonsView.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.PersistentList
import androidx.compose.ui.focus.FocusRequester
import rbak.dtv.foundation.android.rows.Episode
import rbak.dtv.foundation.android.screens.detail.ShowFocusStateMachine
import rbak.dtv.foundation.android.views.mobile.MobileSeasonsButtonsView
import rbak.dtv.foundation.android.views.tv.TvSeasonsButtonsView
import timber.log.Timber
import unnamed.DeviceType
import unnamed.EmptyItemList
import unnamed.ItemList
import unnamed.LocalDeviceType

@Composable
fun CommonSeasonsButtonView(
    modifier: Modifier = Modifier,
    isSingleSeason:Boolean = true,
    seasons: PersistentList<String>,
    episodes: ItemList<Episode> = EmptyItemList,
    selectedIndex: Int,
    onFirstFocused : (Int)-> Unit = {},
    onIndexSelected: (Int) -> Unit,
    onFirstButtonPress: (() -> Unit) = {},
    secondaryItems: ItemList<FocusRequester> = EmptyItemList,
    focusStateMachine: ShowFocusStateMachine? = null,
    onActionKeyPressed: () -> Unit = {}
) {
    // Reading the composition local on each recomposition means a different provided device type
    // switches the layout without any other state.
    val deviceInfo = LocalDeviceType.current
    val dType = deviceInfo.deviceType()
    when (dType) {
        DeviceType.TV -> {
            // The TV layout cannot work without a focus state machine, so nothing is drawn then.
            if (focusStateMachine != null) {
                TvSeasonsButtonsView(
                    modifier = modifier,
                    enabled = isSingleSeason,
                    seasons = seasons,
                    allEpisodes = episodes,
                    selectedSeasonIndex = selectedIndex,
                    onSeasonFocused = onFirstFocused,
                    onSeasonSelected = onIndexSelected,
                    onBackPressed = onFirstButtonPress,
                    seasonFocusRequesters = secondaryItems,
                    focusStateMachine = focusStateMachine,
                    onUpPressed = onActionKeyPressed

                )
            } else {
                // The error is only logged and no exception is thrown, so the composable returns
                // normally and leaves an empty slot.
                Timber.e("SeasonRailView: CommonSeasonsButtonView: required focusStateMachine is missing!")
            }

        }

        else -> {
            // Focus, key, episode and enablement parameters are not used here, so on mobile a
            // selection is reported only through onIndexSelected.
            MobileSeasonsButtonsView(
                modifier = modifier,
                seasons = seasons,
                selectedIndex = selectedIndex,
                onSelect = onIndexSelected

            )
        }
    }
}
