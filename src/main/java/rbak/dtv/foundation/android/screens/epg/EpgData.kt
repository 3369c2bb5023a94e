package rbak.dtv.foundation.android.screens.epg

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import rbak.dtv.foundation.android.models.shared.ChannelUiState

/**
 * channelsUiState defaults to an empty list, so EpgData() can be built without arguments.
 */
data class EpgData(
    val channelsUiState: PersistentList<ChannelUiState> = persistentListOf()
)
