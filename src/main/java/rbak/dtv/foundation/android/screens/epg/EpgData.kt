package rbak.dtv.foundation.android.screens.epg

import unnamed.EmptyCallback
import unnamed.UiState

/**
 * channelsUiState defaults to EmptyCallback, so EpgData() can be built without arguments.
 */
data class EpgData(
    val channelsUiState: UiState = EmptyCallback
)
