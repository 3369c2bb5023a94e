/*
 * Wraps a ChannelModel in a ChannelUiState, passing the receiver as its channel and nothing else.
 */
package rbak.dtv.foundation.android.previews

import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.models.shared.ChannelUiState

fun ChannelModel.toChannelUiState(): ChannelUiState = ChannelUiState(
    channel = this,
)
