/*
 * Reports the channel id for a settled pager page: the wheel maps the page to a channel index,
 * which is looked up in the channel list.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.screens.epg.common.EpgChannelWheel

internal class ReportSettledChannelCollector(
    private val channelsUiState: PersistentList<ChannelUiState>,
    private val wheel: EpgChannelWheel,
    private val onSelectedChannelChanged: (channelId: String) -> Unit,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // getOrNull skips indices outside the list, so with three channels an index of 3 or -1
        // reports nothing instead of throwing.
        channelsUiState
            .getOrNull(index = wheel.channelIndexOf(value))
            ?.let { onSelectedChannelChanged(it.channel.id) }
    }
}
