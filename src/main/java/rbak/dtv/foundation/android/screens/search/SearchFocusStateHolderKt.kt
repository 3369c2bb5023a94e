@file:JvmName("SearchFocusStateHolderKt")

package rbak.dtv.foundation.android.screens.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable

private const val CHANNEL_FOCUS_KEY: String = "CHANNELS"

@Composable
public fun rememberSearchFocusStateHolder(): SearchFocusStateHolder {
    // Keys are FlowState names plus CHANNELS, with string values, so the map can be saved.
    return rememberSaveable(
        saver = mapSaver<SearchFocusStateHolder>(
            save = { holder -> holder.getSavedStates() },
            // Values that are not strings are restored as empty strings
            restore = { map -> SearchFocusStateHolder(map.mapValues { (it.value as? String) ?: "" }) }
        )
    ) {
        // On first composition the holder has no saved focus.
        SearchFocusStateHolder(emptyMap())
    }
}
