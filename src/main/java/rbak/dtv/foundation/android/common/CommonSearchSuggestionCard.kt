/*
 * Renders one search suggestion as a TV card or a mobile card, chosen by the device type read from
 * a composition local.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.views.mobile.MobileSearchSuggestionCard
import rbak.dtv.foundation.android.views.tv.TvSearchSuggestionCard
import unnamed.LocalDeviceTypeKey
import unnamed.SuggestionModel
import unnamed.isTv

@Composable
fun CommonSearchSuggestionCard(
    modifier: Modifier = Modifier,
    suggestion: SuggestionModel,
    onSuggestionClick: (String) -> Unit,
    onEpisodeClick: () -> Unit = {}
) {
    val deviceInfo = LocalDeviceTypeKey.current
    val isTvLayout = remember(deviceInfo) { deviceInfo.isTv }
    if (isTvLayout) {
        // Only the TV card receives modifier and onEpisodeClick. The mobile card gets just the
        // suggestion and the click callback, so those two arguments have no effect off TV.
        TvSearchSuggestionCard(modifier, suggestion, onSuggestionClick) { onEpisodeClick() }
    } else {
        MobileSearchSuggestionCard(suggestion, onSuggestionClick)
    }
}
