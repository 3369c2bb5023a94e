/*
 * Maps each focus-state constant to a fixed string and back, so saved text can be turned into the
 * matching constant.
 */
package rbak.dtv.foundation.android.screens.detail

/**
 * String keys used to save and restore a ShowFocusState.
 */

enum class ShowFocusStateString(val value: String) {
    FocusedOtherRail("FocusedOtherRail"),
    MenuOpen("MenuOpen"),
    FocusedEpisode("FocusedEpisode"),
    FocusedSeason("FocusedSeason"),
    FocusedHeader("FocusedHeader"),
    NoValue("NoValue");

    companion object {
        fun fromString(value: String): ShowFocusStateString {
            // Matches on the stored value rather than the enum name, and unknown input throws
            // IllegalStateException through error.
            return ShowFocusStateString.entries.find { it.value == value }
                ?: error("Unknown state: $value")
        }
    }

    /**
     * The returned string is what fromString accepts, so saving and restoring gives back the same
     * constant.
     */
    fun toSaveString(): String {
        return value
    }
}
