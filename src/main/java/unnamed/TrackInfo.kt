package unnamed

/**
 * An audio or subtitle track the user can pick: [groupIndex] is its track group in the player's
 * tracks of that type.
 */
data class TrackInfo(
    val id: String?,
    val label: String?,
    val language: String?,
    val groupIndex: Int,
    val isSelected: Boolean = false,
)

typealias AudioSubtitleModel = TrackInfo
