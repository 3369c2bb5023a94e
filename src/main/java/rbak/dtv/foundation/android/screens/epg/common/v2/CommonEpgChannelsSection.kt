/*
 * Shows the channel detail view at full size, or nothing when there is no selected state or no
 * channels. Each callback is passed on under another name: onTabletDateSelected becomes
 * onDateSelected, onDateSelected becomes onChannelSettled, onTitleChange becomes onProgramClick,
 * and onModelChange becomes onContentClick.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.PersistentList
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.screens.epg.common.EpgScrollAnchorState
import unnamed.ProductModel

@Composable
fun CommonEpgChannelsSection(
    channels: PersistentList<ChannelUiState>,
    state: ChannelUiState?,
    onDateSelected: (String) -> Unit,
    onTitleChange: (String, String?) -> Unit,
    onModelChange: (ProductModel) -> Unit,
    onTabletDateSelected: (Long?) -> Unit,
    scrollAnchorState: EpgScrollAnchorState,
    onTouchDown: () -> Float = { 0f },
) {
    // The early return keeps the detail view from ever getting a null state or an empty channel
    // list.
    if (state == null || channels.isEmpty()) return
    // The selected channel's id is passed as zoneOffsetId. onTouchDown, which returns 0f by
    // default, supplies headerFadeProgress.
    CommonEpgChannelDetailView(
        modifier = Modifier.fillMaxSize(),
        channels = channels,
        zoneOffsetId = state.channel.id,
        onDateSelected = onTabletDateSelected,
        onChannelSettled = onDateSelected,
        onProgramClick = onTitleChange,
        onContentClick = onModelChange,
        state = scrollAnchorState,
        headerFadeProgress = onTouchDown,
    )
}
