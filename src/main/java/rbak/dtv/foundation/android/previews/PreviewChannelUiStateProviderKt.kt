package rbak.dtv.foundation.android.previews

import java.time.Instant

import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.models.shared.ChannelUiState

/**
 * lastModified is read from the clock on each call, so two conversions of the same channel get
 * different values.
 */
fun ChannelModel.toChannelUiState(): ChannelUiState = ChannelUiState(
    channel = this,
    lastModified = Instant.now().toEpochMilli()
)
