package unnamed

/**
 * As a data class, equality, hashCode and copy cover all nine constructor fields.
 */
data class PlayerCard(
    val playerName: String,
    val playerImg: String,
    val values: Int,
    val playerId: Int,
    val playerSkill: String = "",
    val playerImgUrl: String = "",
    val playerPlaceholderUrl: String = "",
    val gameScore: String? = null,
    val battingScore: String? = null,
)
