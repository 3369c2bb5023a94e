/*
 * Keeps the last focused item id for each search type, plus one channel id, in a single string map
 * so focus can be restored on returning to search. rememberSearchFocusStateHolder saves that map
 * through rememberSaveable and rebuilds the holder from it.
 */
@file:JvmName("SearchFocusStateHolderKt")

package rbak.dtv.foundation.android.screens.search

import unnamed.FlowState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Holds the saved focus per search type and for channels; restored through rememberSaveable.
 */
public class SearchFocusStateHolder(
    initialStates: Map<String, String>
) {
    /**
     * Copied into a LinkedHashMap, so the caller's map is never changed and insertion order is
     * kept.
     */
    private val savedStates: MutableMap<String, String> = LinkedHashMap(initialStates)

    public fun getFocusedItem(searchType: FlowState): String? {
        return savedStates[searchType.name]
    }

    public fun saveFocusedItem(searchType: FlowState, itemId: String): Unit {
        savedStates[searchType.name] = itemId
    }

    public fun saveFocusedChannel(channelId: String): Unit {
        savedStates[CHANNEL_FOCUS_KEY] = channelId
    }

    public fun getFocusedChannel(): String? {
        return savedStates[CHANNEL_FOCUS_KEY]
    }

    public fun hasSavedFocus(availableSearchTypes: List<FlowState>): Boolean {
        // True if any listed type or the channel slot has a saved id; entries for types not in the
        // list are ignored.
        return availableSearchTypes.any { getFocusedItem(it) != null } || getFocusedChannel() != null
    }

    public fun clearSavedStates(): Unit {
        savedStates.clear()
    }

    public fun getSavedStates(): Map<String, String> {
        // Returns a copy, so the saver's snapshot doesn't change with later saves.
        return savedStates.toMap()
    }
}

private const val CHANNEL_FOCUS_KEY: String = "CHANNELS"

@Composable
public fun rememberSearchFocusStateHolder(): SearchFocusStateHolder {
    return rememberSaveable(
        saver = mapSaver<SearchFocusStateHolder>(
            save = { holder -> holder.getSavedStates() },
            // Values that are not strings are restored as empty strings
            restore = { map -> SearchFocusStateHolder(map.mapValues { (it.value as? String) ?: "" }) }
        )
    ) {
        SearchFocusStateHolder(emptyMap())
    }
}
