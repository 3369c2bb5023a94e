package rbak.dtv.foundation.android.screens.search

import unnamed.FlowState

/**
 * Holds the saved focus per search type and for channels; restored through rememberSaveable.
 */
public class SearchFocusStateHolder(
    initialStates: Map<String, String>
) {
    /**
     * Copies the input, so the caller's map is never changed.
     */
    private val savedStates: MutableMap<String, String> = LinkedHashMap(initialStates)

    public fun getFocusedItem(searchType: FlowState): String? {
        return savedStates[searchType.name]
    }

    public fun saveFocusedItem(searchType: FlowState, itemId: String): Unit {
        savedStates[searchType.name] = itemId
    }

    public fun saveFocusedChannel(channelId: String): Unit {
        // Search types share this map, so a FlowState named CHANNELS would use the same entry.
        savedStates["CHANNELS"] = channelId
    }

    public fun getFocusedChannel(): String? {
        return savedStates["CHANNELS"]
    }

    public fun hasSavedFocus(availableSearchTypes: List<FlowState>): Boolean {
        return availableSearchTypes.any { getFocusedItem(it) != null } || getFocusedChannel() != null
    }

    public fun clearSavedStates(): Unit {
        savedStates.clear()
    }

    public fun getSavedStates(): Map<String, String> {
        // Returns a copy, so later saves do not change a snapshot already taken.
        return savedStates.toMap()
    }
}
